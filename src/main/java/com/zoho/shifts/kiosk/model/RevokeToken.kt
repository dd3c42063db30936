/*
 * Carries an optional status string for a revoke-token reply.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RevokeToken(val status: String?)
