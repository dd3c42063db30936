/*
 * Wraps the Material 3 radio button for display only: with a null onClick it takes no clicks, so a
 * parent must handle selection.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable

@Composable
fun RadioButton(isSelected: Boolean, isEnable: Boolean = true) {
    androidx.compose.material3.RadioButton(
        selected = isSelected,
        onClick = null,
        enabled = isEnable,
        colors = RadioButtonDefaults.colors()
    )
}
