/*
 * Holds observable UI state for one employee's clock action. The employee, clock status and PIN
 * are fixed at construction. The loading flag, success sheet model, timeout reset key and Apptics
 * consent popup flag are mutable Compose states that recompose their readers when changed.
 */
package com.zoho.shifts.kiosk.screen.clockAction

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zoho.shifts.kiosk.component.SuccessSheetModel
import com.zoho.shifts.kiosk.model.ClockStatus
import com.zoho.shifts.kiosk.model.Employee

class ClockActionViewModel(
    val employee: Employee,
    val clockStatus: ClockStatus,
    val pin: String,
) : ViewModel() {
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val successSheetModel: MutableState<SuccessSheetModel?> = mutableStateOf<SuccessSheetModel?>(null)
    val resetTimeoutKey: MutableState<Int> = mutableStateOf<Int>(0)
    val showAppticsConsentPopup: MutableState<Boolean> = mutableStateOf(false)

}
