/*
 * Reads and writes ClockStatusPost JSON through Moshi, reusing one String adapter for both fields.
 * fromJson accepts keys in any order and skips unknown ones, but each known field must be a
 * non-null string. An explicit null fails at once with unexpectedNull, while an absent key fails
 * after the object closes with missingProperty.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClockStatusPostJsonAdapter(moshi: Moshi) : JsonAdapter<ClockStatusPost>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "employee_id",
        "pin"
    )

    /**
     * A single String adapter serves both fields because they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "employee_id"
    )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ClockStatusPost").append(')')
    }

    override fun fromJson(reader: JsonReader): ClockStatusPost {
        var employeeId: String? = null
        var pin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"pin":"1"} reaches endObject with employeeId still null, so the
                // constructor call below throws missingProperty for employee_id.
                0 -> employeeId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("employee_id", "employee_id", reader)
                1 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClockStatusPost(
            employee_id = employeeId ?: throw Util.missingProperty("employee_id", "employee_id", reader),
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClockStatusPost?) {
        // Rejects a null value instead of writing JSON null; wrap this adapter with nullSafe() to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
