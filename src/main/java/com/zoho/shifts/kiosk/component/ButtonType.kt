/*
 * Lists the three button styles: Default, Tonal and Outlined.
 */
package com.zoho.shifts.kiosk.component

enum class ButtonType {
    Default,
    Tonal,
    Outlined
}
