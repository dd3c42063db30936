/*
 * Reads and writes EndBreak as a JSON object with employee_id and pin, both required strings
 * handled by one shared string adapter. fromJson accepts the two names in any order, skips unknown
 * names and builds the EndBreak only after the object ends; toJson always writes employee_id
 * before pin.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndBreakJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndBreak>() {
    private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "pin")

    /**
     * Used for both employee_id and pin.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "employee_id")

    override fun toString(): String = "GeneratedJsonAdapter(EndBreak)"

    override fun fromJson(reader: JsonReader): EndBreak {
        var employeeId: String? = null
        var pin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> employeeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("employee_id", "employee_id", reader)
                // A pin given as JSON null throws here, before the rest of the object is read.
                1 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"pin":"1234"} alone, employeeId is still null here, so missingProperty reports
        // employee_id.
        return EndBreak(
                employee_id = employeeId ?: throw Util.missingProperty("employee_id", "employee_id", reader),
                pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: EndBreak?) {
        // Nullable values must go through a nullSafe wrapper, because this adapter itself rejects
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee_id")
        stringAdapter.toJson(writer, value.employee_id)
        writer.name("pin")
        stringAdapter.toJson(writer, value.pin)
        writer.endObject()
    }
}
