/*
 * Holds three stored credential strings, none of which may be null.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenStorageModel(
	val refresh_token: String,
	val client_secret: String,
	val client_id: String
)
