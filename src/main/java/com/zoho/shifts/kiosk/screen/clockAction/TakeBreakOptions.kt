/*
 * Plain data for one break option, where only id cannot be null.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import java.time.ZonedDateTime

class TakeBreakOptions (
    val duration_mins: Int?,
    val name: String?,
    val id: String,
    val start_time: ZonedDateTime?,
    val taken: Boolean?,
    val scheduledIndex: Int?
)
