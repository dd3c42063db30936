/*
 * One coloured segment of a progress display, placed by its start padding and sized by its width
 * fraction.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.ui.graphics.Color

class ProgressSegment(
    val widthFraction: Float,
    val startPadding: Float,
    val color: Color,
)
