/*
 * Maps CurrentKiosk to and from JSON with Moshi and holds one nested adapter per field type, each
 * created once at construction. fromJson collects fields into nullable locals in any order and
 * builds the object only after endObject. This means breaks, employees and require_photo must each
 * appear with a non-null value. toJson writes the three fields in a fixed order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CurrentKioskJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentKiosk>() {

    /**
     * Each name's position in this list is the branch number used in fromJson, so reordering it
     * without changing the when branches would send values to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "breaks",
        "employees",
        "require_photo"
    )

    private val listOfSettingsBreakAdapter: JsonAdapter<List<SettingsBreak>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SettingsBreak::class.java),
        emptySet(), "breaks"
    )

    private val listOfEmployeeAdapter: JsonAdapter<List<Employee>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Employee::class.java),
        emptySet(), "employees"
    )

    /**
     * Reads JSON true or false for require_photo.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "require_photo"
    )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CurrentKiosk").append(')')
    }

    override fun fromJson(reader: JsonReader): CurrentKiosk {
        var breaks: List<SettingsBreak>? = null
        var employees: List<Employee>? = null
        // Null here means the key has not been seen yet, which keeps an absent key distinct from a
        // false value.
        var require_photo: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list; only a null or absent breaks field
                // fails.
                0 -> breaks = listOfSettingsBreakAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("breaks", "breaks", reader)
                1 -> employees = listOfEmployeeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("employees", "employees", reader)
                2 -> require_photo = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("require_photo", "require_photo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run after endObject in declaration order, so if several fields
        // are absent the error names the first one, with breaks checked before employees.
        return CurrentKiosk(
            breaks = breaks ?: throw Util.missingProperty("breaks", "breaks", reader),
            employees = employees ?: throw Util.missingProperty("employees", "employees", reader),
            require_photo = require_photo ?: throw Util.missingProperty("require_photo", "require_photo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurrentKiosk?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("breaks")
        listOfSettingsBreakAdapter.toJson(writer, value_.breaks)
        writer.name("employees")
        listOfEmployeeAdapter.toJson(writer, value_.employees)
        writer.name("require_photo")
        booleanAdapter.toJson(writer, value_.require_photo)
        writer.endObject()
    }
}
