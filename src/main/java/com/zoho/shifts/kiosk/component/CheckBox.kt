/*
 * Shows a Material3 Checkbox read-only: with a null onCheckedChange it takes no taps, so callers
 * control isChecked.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable

@Composable
fun CheckBox(isChecked: Boolean, isEnable : Boolean = true) {
    Checkbox(
        checked = isChecked,
        onCheckedChange = null,
        enabled = isEnable
    )
}
