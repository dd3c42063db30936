/*
 * A response with an optional Init list and a required integer status code.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCodeModel(
    val init: List<Init>?,
    val status_code: Int
)
