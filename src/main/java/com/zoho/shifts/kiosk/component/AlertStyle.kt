/*
 * Tells an ordinary alert apart from an error alert through two constants.
 */
package com.zoho.shifts.kiosk.component

enum class AlertStyle {
    Normal,
    Error
}
