/*
 * Clock status response pairing an optional shift list with an optional timesheet.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockStatus(
    val shifts: List<NextShift>?,
    val timesheet: Timesheet?
)
