/*
 * Global toast state held as Compose state, so screens reading it recompose. show sets message and
 * type; clear nulls only the message.
 */
package com.zoho.shifts.kiosk.component

import androidx.compose.runtime.mutableStateOf

object ToastManager {

    var toastMessage = mutableStateOf<String?>(null)
    var type = mutableStateOf(ToastType.Success)

    fun show(message: String, newType: ToastType = ToastType.Success) {
        toastMessage.value = message
        type.value = newType
    }

    fun clear() {
        toastMessage.value = null
    }
}
