/*
 * Shares one Moshi instance, with DateTimeAdapter registered, for converting plain class types to
 * and from JSON.
 */
package com.zoho.shifts.kiosk.manager

import com.squareup.moshi.Moshi

object MoshiUtil {

    val moshi: Moshi = Moshi.Builder().add(DateTimeAdapter()).build()

    fun <T> toJson(type: Class<T>, data: T): String {
        return moshi.adapter(type).toJson(data)
    }

    /**
     * Returns null when the JSON text is the literal null.
     */
    fun <T> fromJson(type: Class<T>, json: String): T? {
        return moshi.adapter(type).fromJson(json)
    }

}
