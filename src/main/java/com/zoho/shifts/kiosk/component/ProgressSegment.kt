package com.zoho.shifts.kiosk.component

import androidx.compose.ui.graphics.Color

/**
 * Private to this file, so nothing outside this file can create or read a segment.
 */
private class ProgressSegment(
    val widthFraction: Float,
    val startPadding: Float,
    val color: Color,
)
