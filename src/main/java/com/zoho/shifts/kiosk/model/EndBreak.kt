/*
 * Holds an employee_id and a pin, both non-null strings, with a Moshi adapter.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndBreak(
    val employee_id: String,
    val pin: String
)
