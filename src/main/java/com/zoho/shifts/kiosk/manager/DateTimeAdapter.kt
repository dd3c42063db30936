/*
 * Moshi adapter that writes ZonedDateTime as an ISO offset string and reads strings back through
 * DateTimeUtil, throwing if that parse yields null.
 */
package com.zoho.shifts.kiosk.manager

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.zoho.shifts.kiosk.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class DateTimeAdapter {
    @ToJson
    fun toJson(dateTime: ZonedDateTime): String {
        return dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @FromJson
    fun fromJson(dateTime: String): ZonedDateTime {
        return DateTimeUtil.userTzZonedDateTime(dateTime)!!
    }
}
