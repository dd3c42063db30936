/*
 * Holds the current organization, data centre and schedule selection, read from JSON by its Moshi
 * adapter.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OldUserDataModel(
    val current_org:Organization,
    val current_schedules:List<Schedule>?,
    val data_center:String,
    val current_schedule:Schedule?
)
