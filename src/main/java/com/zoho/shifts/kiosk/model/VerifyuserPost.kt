/*
 * A request body carrying one required user code string, serialized by Moshi.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyuserPost(
    val user_code: String
)
