/*
 * Employee record: id, employee and can_setup_kiosk are required; schedules, positions and
 * photo_url may be null.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Employee(
    val can_setup_kiosk: Boolean,
    val schedules: List<Schedule>?,
    val positions: List<Position>?,
    val id: String,
    val photo_url: String?,
    val employee: String
)
