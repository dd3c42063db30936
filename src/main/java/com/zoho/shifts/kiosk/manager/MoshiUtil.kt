package com.zoho.shifts.kiosk.manager

import com.squareup.moshi.Moshi

/**
 * Shared Moshi instance with DateTimeAdapter registered, so every adapter it hands out handles the
 * same date-time types.
 */
object MoshiUtil {

    val moshi: Moshi = Moshi.Builder().add(DateTimeAdapter()).build()

    fun <T> toJson(responseType: Class<T>, updateData: T): String {
        return moshi.adapter(responseType).toJson(updateData)
    }

    /**
     * Returns null when the JSON text is the literal null.
     */
    fun <T> fromJson(responseType: Class<T>, updateData: String): T? {
        return moshi.adapter(responseType).fromJson(updateData)
    }

}
