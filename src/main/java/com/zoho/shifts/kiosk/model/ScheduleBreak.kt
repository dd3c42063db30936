/*
 * One break in a schedule: id and name are required, while the times, minute duration, and taken
 * and paid flags may be null.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ScheduleBreak(
        val break_id: String,
        val break_name: String,
        val start_time: ZonedDateTime?,
        val duration_mins: Int?,
        val taken: Boolean?,
        val end_time: ZonedDateTime?,
        val is_paid: Boolean?
)
