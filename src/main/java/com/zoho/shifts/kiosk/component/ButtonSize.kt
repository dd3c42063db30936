/*
 * Defines the two sizes, Small and Medium, that a button can take.
 */
package com.zoho.shifts.kiosk.component

enum class ButtonSize {
    Small,
    Medium
}
