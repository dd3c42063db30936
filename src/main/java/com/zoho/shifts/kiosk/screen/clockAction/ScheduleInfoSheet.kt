/*
 * Shows the kiosk info bottom sheet with fixed content; the caller controls visibility through
 * canShow and learns of closing through onDismiss.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.runtime.Composable
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.BottomSheet

@Composable
fun ScheduleInfoSheet(
    onDismiss: () -> Unit,
    canShow: Boolean
) {
    BottomSheet(
        canShow = canShow,
        onDismiss = onDismiss,
        title = R.string.kiosk_info,
        content = ScheduleInfoSheetSingletons.sheetContentLambda
    )
}
