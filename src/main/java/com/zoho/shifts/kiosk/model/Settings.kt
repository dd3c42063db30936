/*
 * Provides a serializable object with no state, usable wherever a constant marker type fits.
 */
package com.zoho.shifts.kiosk.model

import kotlinx.serialization.Serializable

@Serializable
object Settings
