/*
 * The two toast kinds. Success and Error pick different banner colors and icons.
 */
package com.zoho.shifts.kiosk.component

enum class ToastType{ Success, Error}
