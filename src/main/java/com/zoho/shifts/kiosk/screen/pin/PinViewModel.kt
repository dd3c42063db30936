/*
 * Collects a four-character PIN for one employee one key at a time, and once the fourth character
 * arrives it posts the employee id and PIN to the status endpoint. On success it replaces the PIN
 * screen with the clock-action screen, carrying the returned clock status and the PIN. On any
 * failure it resets the loading flag, clears the PIN and passes the exception to ErrorManager. A
 * 400 response also sets startAnimate.
 */
package com.zoho.shifts.kiosk.screen.pin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.ClockStatus
import com.zoho.shifts.kiosk.model.ClockStatusPost
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.util.WfmNetworkException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

public class PinViewModel(public val employee: Employee) : ViewModel() {

    public var isLoading: MutableState<Boolean> = mutableStateOf(false)
    public val pin: MutableState<String> = mutableStateOf("")
    public val startAnimate: MutableState<Int?> = mutableStateOf(null)
    public val timeoutResetKey: MutableState<Int> = mutableStateOf(0)

    public fun onPinEnter(n: String, navigator: Navigator<Screen>) {
        if (n == pinClearButton) {
            pin.value = "" // clear the entered pin
        } else if (pin.value.length != 4) {
            pin.value += n
            if (pin.value.length == 4) {
                getClockStatus(pin.value, navigator)
            }
        }
    }

    private fun getClockStatus(userEnteredPin: String, navigator: Navigator<Screen>) {
        // Every state write below happens on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val clockStatusPost = ClockStatusPost(employee.id, userEnteredPin)
                val json = MoshiUtil.toJson(ClockStatusPost::class.java, clockStatusPost)
                val body = json.toRequestBody()
                val requestData = RequestData(HttpMethod.POST, "status", body)
                val clockStatus = NetworkManager.make(requestData, ClockStatus::class.java)
                //Push next State
                val pinScreenFound = navigator.currentScreen() is Screen.Pin
                if (pinScreenFound) {
                    navigator.replace(Screen.ClockAction(employee, clockStatus, userEnteredPin))
                }
            } catch (exception: Exception) {
                isLoading.value = false
                pin.value = ""
                if (exception is WfmNetworkException && exception.httpCode == 400) {
                    // The truncated clock value gives a new number for each 400, so anything keyed
                    // on startAnimate reacts again after an earlier 400.
                    startAnimate.value = System.currentTimeMillis().toInt()
                }
                ErrorManager.handleException(exception)
            }
        }
    }
}
