/*
 * Holds one serializable flag defaulting to false, so input lacking it decodes as false.
 */
package com.zoho.shifts.kiosk.model

import kotlinx.serialization.Serializable

@Serializable
data class Login(
    val fromLogout: Boolean = false
)
