/*
 * Applies LightColorScheme through MaterialTheme, placing all content on a Surface that drops
 * keyboard focus when the user taps it. Beside the theme it holds shared styling helpers: a
 * one-step font-weight raise, a segmented list shape rule, a standard list padding and an
 * ExtendedTypography scale.
 */
package com.zoho.shifts.kiosk.ui.theme

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItemShapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ZohoShiftsKioskTheme(content: @Composable () -> Unit) {
    // Read here because composition locals are only available in composable scope, not inside the
    // pointerInput coroutine below.
    val focusManager = LocalFocusManager.current
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = {
            // Tapping anywhere on the background clears the current focus.
            Surface(
                modifier = Modifier.pointerInput(Unit) {
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                },
                content = { content() }
            )
        }
    )
}

/**
 * Raises weight by one step, for example Normal to Medium; Bold, other weights and a null weight
 * stay as they are, so calling it twice on Normal gives SemiBold.
 */
fun TextStyle.emphasized(): TextStyle = this.copy(
    fontWeight = when (this.fontWeight) {
        FontWeight.Normal   -> FontWeight.Medium
        FontWeight.Medium   -> FontWeight.SemiBold
        FontWeight.SemiBold -> FontWeight.Bold
        else                -> this.fontWeight
    }
)

/**
 * Keeps the library's position-based segmented shapes, except that a list of exactly one item
 * takes the theme's large shape; for example, index 0 with count 1 gets shapes.large.
 */
@Composable
fun customSegmentedShape(index: Int, count: Int): ListItemShapes {
    var segmentedShape = ListItemDefaults.segmentedShapes(index, count)
    if (count == 1) {
        segmentedShape = segmentedShape.copy(shape = MaterialTheme.shapes.large)
    }
    return segmentedShape
}

/**
 * Applies 16dp on all four sides.
 */
val segmentedListPaddingValue = PaddingValues(16.dp)

/**
 * Each title style shares a size with a body style and is one weight heavier, so
 * body2.emphasized() gives 15sp Medium, the same as title3.
 */
val wfmTypography = ExtendedTypography(
    headLine1 = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold),
    headLine2 = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold),
    body1 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal),
    body2 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal),
    body3 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal),
    body4 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal),
    title1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    title2 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium),
    title3 = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium),
    title4 = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium),
)
