/*
 * Wraps a TokenSecretsPollPost under the single required JSON key "poll".
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollPost(
    val poll: TokenSecretsPollPost
)
