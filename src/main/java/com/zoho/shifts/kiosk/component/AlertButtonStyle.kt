/*
 * Lists the three visual variants of an alert button; AlertButtonModel uses Primary unless told
 * otherwise.
 */
package com.zoho.shifts.kiosk.component

enum class AlertButtonStyle {
    Primary,Normal, Danger
}
