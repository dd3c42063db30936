/*
 * Holds a token response whose four fields may each be null.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenModel(
	val access_token: String?,
	val expires_in: Int?,
	val expires_in_sec: Int?,
	val error: String?
)
