/*
 * Clock-out body where employee_id and pin are required and notes is nullable.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockOutModel(
    val employee_id: String,
    val pin: String,
    val notes: String?
    ) {

}
