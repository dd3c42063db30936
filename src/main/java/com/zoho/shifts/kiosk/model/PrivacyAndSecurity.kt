/*
 * Defines a field-less serializable singleton whose only content is its type.
 */
package com.zoho.shifts.kiosk.model

import kotlinx.serialization.Serializable

@Serializable
object PrivacyAndSecurity
