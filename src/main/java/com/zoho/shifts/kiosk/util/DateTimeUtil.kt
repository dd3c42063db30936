/*
 * Converts times into the user's time zone and formats them for shift and break display. The zone
 * comes from AppDataManager.userData, falling back to the device default, and formatting follows
 * that user's 24-hour setting.
 */
package com.zoho.shifts.kiosk.util

import com.zoho.shifts.kiosk.manager.AppDataManager
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

object DateTimeUtil {

    fun userTzNow(): ZonedDateTime {
        // Nanoseconds are dropped before the zone conversion, so values carry at most seconds.
        return ZonedDateTime.now().withNano(0).withZoneSameInstant(getUserOrDeviceTimezone())
    }

    fun userTzZonedDateTime(dateTime: String?): ZonedDateTime? {
        return if (dateTime == null) null
        else {
            // The input must carry an offset. Otherwise parse throws DateTimeParseException, which
            // is not caught here.
            ZonedDateTime.parse(dateTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(getUserOrDeviceTimezone())
        }
    }


    /**
     * In 12-hour mode a time on the hour drops its minutes, so 9:00 gives 9AM and 9:30 gives
     * 9:30AM. In 24-hour mode both use HH:mm, giving 09:00 and 09:30.
     */
    fun shiftTimeFormatter(time: ZonedDateTime): String {
        var timePattern = "h:mma"
        if (AppDataManager.userData?.is24hrFormat() == true) {
            timePattern = "HH:mm"
            return time.format(DateTimeFormatter.ofPattern(timePattern))
        }
        val formatter = DateTimeFormatter.ofPattern(timePattern)
        if (time.minute == 0) {
            timePattern = "ha"
            return time.format(DateTimeFormatter.ofPattern(timePattern))
        }
        return time.format(formatter)
    }

    fun shiftDisplayTime(startTime: ZonedDateTime, endTime: ZonedDateTime?): String {
        if (endTime == null)
            return shiftTimeFormatter(startTime)
        return "${shiftTimeFormatter(startTime)} - ${shiftTimeFormatter(endTime)}"
    }

    fun formatDateIfNotToday(startTime: ZonedDateTime): String {
        // Today yields an empty string, so callers can prefix it unconditionally. Other days yield
        // the day and short month followed by a comma and a space.
        if (isSameDay(startTime)) return ""
        return startTime.format(DateTimeFormatter.ofPattern("d MMM")) + ", "
    }

    fun breakTime(startTime: ZonedDateTime?, durationMins: Int?): String? {
        return if (startTime == null || durationMins == null)
            null
        else "(${shiftDisplayTime(startTime, startTime.plusMinutes(durationMins.toLong()))})"
    }

    fun isSameDay(start: ZonedDateTime, end: ZonedDateTime? = userTzNow()): Boolean {
        // equals also compares zones, so values in different zones never count as the same day,
        // and a null end gives false.
        return start.truncatedTo(ChronoUnit.DAYS) == end?.truncatedTo(ChronoUnit.DAYS)
    }


    private fun getUserOrDeviceTimezone(): ZoneId {
        // ZoneId.of throws on an unknown or malformed id, and that case also falls back to the
        // device zone.
        return try {
            val userTimezone = AppDataManager.userData?.getTimezone()
            if (userTimezone != null) {
                ZoneId.of(userTimezone)
            } else {
                ZoneId.systemDefault()
            }
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }
    }

}
