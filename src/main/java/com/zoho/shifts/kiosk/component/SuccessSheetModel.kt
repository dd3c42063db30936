/*
 * Holds an icon id, success text and type, plus an optional time.
 */
package com.zoho.shifts.kiosk.component

data class SuccessSheetModel(
    val icon: Int,
    val successText: String,
    val successTime: String? = null,
    val successType: String
)
