/*
 * App data with the current organization, current schedules and data center, all three required.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppDataModel(
    val current_org: Organization,
    val current_schedules: List<Schedule>,
    val data_center: String,
) {
}
