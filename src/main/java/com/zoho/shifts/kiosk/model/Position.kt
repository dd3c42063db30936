package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.kiosk.component.Pickable

/**
 * All three fields are required in JSON; a missing or null one fails parsing.
 */
@JsonClass(generateAdapter = true)
data class Position(val color: String, override val name: String, override val id: String): Pickable
