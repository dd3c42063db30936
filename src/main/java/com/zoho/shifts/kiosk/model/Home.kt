/*
 * Declares a serializable singleton with no fields, so every instance is the same.
 */
package com.zoho.shifts.kiosk.model

import kotlinx.serialization.Serializable

@Serializable
object Home
