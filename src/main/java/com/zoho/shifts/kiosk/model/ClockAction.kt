/*
 * Bundles three strings into a serializable data class with value-based equality and copy.
 */
package com.zoho.shifts.kiosk.model

import kotlinx.serialization.Serializable

@Serializable
data class ClockAction(
    val employeeDetail: String,
    val clockStatus: String,
    val pin : String
)
