/*
 * Converts ClockStatus to and from JSON with Moshi, handing each field to a nested adapter that is
 * built once from the Moshi instance. Reading matches key names against a fixed options table, so
 * the order of fields in the input does not matter and unknown keys are skipped. A missing or null
 * field leaves that property null. Writing always emits both keys, including null values.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ClockStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ClockStatus>() {

    /**
     * The indexes here must match the when branches in fromJson: 0 is shifts and 1 is timesheet.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shifts",
        "timesheet"
    )

    private val nullableListOfNextShiftAdapter: JsonAdapter<List<NextShift>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NextShift::class.java),
        emptySet(), "shifts"
    )

    private val nullableTimesheetAdapter: JsonAdapter<Timesheet?> = moshi.adapter(
        Timesheet::class.java,
        emptySet(), "timesheet"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ClockStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): ClockStatus {
        var shifts: List<NextShift>? = null
        var timesheet: Timesheet? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, and these are dropped along with
            // their values so extra fields don't break parsing.
            when (reader.selectName(options)) {
                0 -> shifts = nullableListOfNextShiftAdapter.fromJson(reader)
                1 -> timesheet = nullableTimesheetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClockStatus(
            shifts = shifts,
            timesheet = timesheet
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClockStatus?) {
        // A null root is rejected instead of being written as JSON null; callers that need null
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shifts")
        nullableListOfNextShiftAdapter.toJson(writer, value_.shifts)
        writer.name("timesheet")
        nullableTimesheetAdapter.toJson(writer, value_.timesheet)
        writer.endObject()
    }
}
