/*
 * Holds a text color and a background color as one immutable pair.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.ui.graphics.Color

class ProfileColor(
    val textColor: Color,
    val backgroundColor: Color,
)
