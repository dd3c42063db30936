/*
 * Three required, non-null fields, read and written by ScheduleBreakPostJsonAdapter.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleBreakPost(
    val employee_id: String,
    val pin: String,
    val break_index: Int
)
