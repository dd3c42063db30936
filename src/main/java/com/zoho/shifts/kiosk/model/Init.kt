/*
 * Holds a user_code and a device_code, both non-null strings, with a Moshi adapter.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Init(
    val user_code: String,
    val device_code: String
)
