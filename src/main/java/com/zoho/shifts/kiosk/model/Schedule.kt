/*
 * A schedule with an id and a name for picking, plus an optional timezone string.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.kiosk.component.Pickable

@JsonClass(generateAdapter = true)
data class Schedule(override val id: String, override val name: String, val timezone: String?): Pickable
