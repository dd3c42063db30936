/*
 * Timesheet entry parsed by Moshi with ZonedDateTime fields; only id and start_time are required,
 * and breaks and schedule_breaks share the ScheduleBreak type.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class Timesheet(
    val notes: String?,
    val breaks: List<ScheduleBreak>?,
    val shift_start_time: ZonedDateTime?,
    val shift_end_time: ZonedDateTime?,
    val start_time: ZonedDateTime,
    val shift_id: String?,
    val id: String,
    val schedule_breaks: List<ScheduleBreak>?,
    val end_time: ZonedDateTime?
)
