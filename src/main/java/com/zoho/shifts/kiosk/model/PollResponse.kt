/*
 * Holds a poll reply's integer status code and a poll that may be absent.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollResponse(
        val status_code: Int,
        val poll: Poll?
)
