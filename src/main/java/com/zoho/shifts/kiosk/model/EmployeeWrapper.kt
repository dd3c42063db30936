/*
 * Carries the employees list of one JSON object; Moshi generates its adapter from this annotation.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeWrapper(
    val employees : List<Employee>
)
