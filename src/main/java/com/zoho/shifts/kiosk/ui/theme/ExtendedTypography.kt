/*
 * Bundles ten named text styles into one data class value. Equality compares all ten styles, and
 * copy() can replace individual ones.
 */
package com.zoho.shifts.kiosk.ui.theme

import androidx.compose.ui.text.TextStyle

data class ExtendedTypography(
    val headLine1: TextStyle,
    val headLine2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val body3: TextStyle,
    val body4: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val title4: TextStyle,
)
