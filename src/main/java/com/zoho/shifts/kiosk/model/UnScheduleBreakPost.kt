/*
 * Three required strings: employee ID, PIN and break ID, mapped to JSON.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnScheduleBreakPost(
    val employee_id: String,
    val pin: String,
    val break_id: String
)
