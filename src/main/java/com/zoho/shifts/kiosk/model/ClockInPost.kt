/*
 * Clock-in body where employee_id and pin are required and shift_id, position_id, schedule_id and
 * notes are nullable.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockInPost(
    val employee_id: String,
    val shift_id: String?,
    val pin: String,
    val position_id: String?,
    val schedule_id: String?,
    val notes: String?

    ) {

}
