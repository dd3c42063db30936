/*
 * Describes an organization with its schedules, display settings and an optional kiosk-setup flag
 * and error message.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Organization(
    val id:String,
    val name:String,
    val schedules:List<Schedule>,
    val time_format:String,
    val language_code:String,
    val can_setup_kiosk:Boolean?,
    val setup_kiosk_error:String?
)
