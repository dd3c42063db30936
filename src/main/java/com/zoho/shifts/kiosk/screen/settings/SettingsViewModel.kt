/*
 * Holds the settings screen's observable flags and runs its two actions: logging out and opening
 * the privacy policy in an external viewer. Compose reads the MutableState fields directly, so
 * each write recomposes the screen; logOut sets isLoading around the ErrorManager call and reports
 * failure through ToastManager.
 */
package com.zoho.shifts.kiosk.screen.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ToastManager
import com.zoho.shifts.kiosk.component.ToastType
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val showScheduleInfo: MutableState<Boolean> = mutableStateOf(false)
    val showLogOut: MutableState<Boolean> = mutableStateOf(false)
    val resetTimeoutKey: MutableState<Int> = mutableStateOf(0)



    /**
     * Runs on the main dispatcher because it writes Compose state. The finally block clears
     * isLoading whether logout succeeds or throws, and any Exception becomes an error toast
     * instead of propagating.
     */
    fun logOut() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                ErrorManager.logout()
            } catch (_: Exception) {
                ToastManager.show(
                    ContextManager.getString(R.string.logout_failed),
                    ToastType.Error
                )
            } finally {
                isLoading.value = false
            }
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets the viewer start from ContextManager.context even when that
     * context is not an Activity.
     */
    fun privacyPolicyUrlIntent(){
        val uri = Uri.parse("https://www.company.example/privacy.html?src=zc_mobile_device")
        ContextCompat.startActivity(
            ContextManager.context,
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null
        )
    }
}
