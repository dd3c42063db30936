/*
 * Break setting parsed by Moshi; only duration_mins may be null.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsBreak(
    val duration_mins: Int?,
    val name: String,
    val id: String,
    val is_paid: Boolean
)
