/*
 * Holds the top-level "organizations" list, which OrganizationsWrapperJsonAdapter decodes and
 * encodes.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationsWrapper(val organizations: List<Organization>)
