/*
 * Three required string credentials carried as one JSON object by PollJsonAdapter.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Poll(
        val refresh_token: String,
        val client_secret: String,
        val client_id: String

)
