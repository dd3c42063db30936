/*
 * Converts JSON objects to Employee values and back, handing each property to a nested adapter
 * that the Moshi instance supplies at construction. fromJson gathers properties into locals in any
 * order and builds the Employee once the object closes. It fails if can_setup_kiosk, id or
 * employee is absent or null; schedules, positions and photo_url may be null or missing. toJson
 * writes all six properties in one fixed order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EmployeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Employee>() {
    /**
     * Each name's position in this list is the index selectName returns in fromJson, so reordering
     * it means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("can_setup_kiosk",
            "schedules", "positions", "id", "photo_url", "employee")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "can_setup_kiosk")

    private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java),
            emptySet(), "schedules")

    private val nullableListOfPositionAdapter: JsonAdapter<List<Position>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Position::class.java),
            emptySet(), "positions")

    /**
     * Reused for both id and employee; the callers, not this adapter, turn a null result into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "photo_url")

    override fun toString(): String = "GeneratedJsonAdapter(Employee)"

    override fun fromJson(reader: JsonReader): Employee {
        // Every local starts as null, so after the loop null means the name never appeared or, for
        // nullable fields, appeared as JSON null.
        var canSetupKiosk: Boolean? = null
        var schedules: List<Schedule>? = null
        var positions: List<Position>? = null
        var id: String? = null
        var photoUrl: String? = null
        var employee: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once with unexpectedNull, while an absent
                // key is caught only after the loop.
                0 -> canSetupKiosk = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("can_setup_kiosk", "can_setup_kiosk", reader)
                // A duplicate key overwrites the earlier value, here as in every other branch.
                1 -> schedules = nullableListOfScheduleAdapter.fromJson(reader)
                2 -> positions = nullableListOfPositionAdapter.fromJson(reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                4 -> photoUrl = nullableStringAdapter.fromJson(reader)
                5 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee", "employee",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName leaves the value pending; skipValue consumes it, including any
                    // nested object or array, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"7","employee":"e"} arrives here with canSetupKiosk still null, so
        // missingProperty is thrown for can_setup_kiosk, while schedules, positions and photo_url
        // simply stay null.
        return Employee(
                can_setup_kiosk = canSetupKiosk ?: throw Util.missingProperty("can_setup_kiosk", "can_setup_kiosk", reader),
                schedules = schedules,
                positions = positions,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                photo_url = photoUrl,
                employee = employee ?: throw Util.missingProperty("employee", "employee", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: Employee?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_setup_kiosk")
        booleanAdapter.toJson(writer, value.can_setup_kiosk)
        writer.name("schedules")
        nullableListOfScheduleAdapter.toJson(writer, value.schedules)
        writer.name("positions")
        nullableListOfPositionAdapter.toJson(writer, value.positions)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value.photo_url)
        writer.name("employee")
        stringAdapter.toJson(writer, value.employee)
        writer.endObject()
    }
}
