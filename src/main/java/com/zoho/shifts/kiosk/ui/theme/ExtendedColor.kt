/*
 * Bundles eighteen named colour slots into one immutable value. Because it is a data class, two
 * instances with the same colours compare equal, and copy() can replace single slots.
 */
package com.zoho.shifts.kiosk.ui.theme

import androidx.compose.ui.graphics.Color

data class ExtendedColor(
    val textHeavy: Color,
    val textMedium: Color,
    val textLight: Color,
    val ash: Color,
    val danger: Color,
    val dangerLight: Color,
    val textFormLabel: Color,
    val theme: Color,
    val warning: Color,
    val success: Color,
    val cellBackground: Color,
    val buttonDisable: Color,
    val white: Color,
    val divider: Color,
    val border: Color,
    val progressBarLight: Color,
    val iconMedium: Color,
    val black: Color
)
