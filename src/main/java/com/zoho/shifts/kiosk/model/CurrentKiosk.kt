/*
 * Kiosk payload: available breaks, the employee list, and whether a photo is required.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentKiosk(
    val breaks: List<SettingsBreak>,
    val employees: List<Employee>,
    val require_photo: Boolean
)
