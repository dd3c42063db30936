/*
 * Request body carrying an employee id and PIN, both required strings.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockStatusPost(
    val employee_id: String,
    val pin: String
)
