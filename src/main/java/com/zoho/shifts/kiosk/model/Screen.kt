/*
 * Closed set of screen states; Pin and ClockAction carry the chosen Employee, and ClockAction also
 * carries the entered PIN.
 */
package com.zoho.shifts.kiosk.model

sealed class Screen {

    data class Login(val fromLogout: Boolean = false) : Screen()
    data object Home : Screen()
    data class Pin(val employeeDetail: Employee) : Screen()
    data class ClockAction(
        val employeeDetail: Employee,
        val clockStatus: ClockStatus,
        val pin: String,
    ) : Screen()

    data object PrivacyAndSecurity : Screen()
    data object Settings : Screen()



}
