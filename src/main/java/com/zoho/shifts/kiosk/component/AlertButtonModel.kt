/*
 * Describes one alert button; the click defaults to doing nothing and the style defaults to
 * Primary.
 */
package com.zoho.shifts.kiosk.component

class AlertButtonModel(
    val title: String,
    val onClick: () -> Unit = {},
    val style: AlertButtonStyle = AlertButtonStyle.Primary,
)
