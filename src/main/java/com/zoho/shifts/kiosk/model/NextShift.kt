/*
 * Holds one upcoming shift with its start time, an optional end time, and the schedule and
 * position it belongs to, each identified by an id.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class NextShift(
    val end_time:ZonedDateTime?,
    val start_time:ZonedDateTime,
    val schedule:String,
    val id:String,
    val position:String,
    val schedule_id:String,
    val position_id:String
)
