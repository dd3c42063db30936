/*
 * Converts OldUserDataModel to and from a JSON object using Moshi, following the same
 * read-then-build pattern for each key. Only current_org and data_center are required; both
 * schedule fields may be missing or null. toJson writes the four keys in a fixed order, delegating
 * each value to the adapter for its type.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OldUserDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<OldUserDataModel>() {
    private val options = JsonReader.Options.of(
        "current_org",
        "current_schedules",
        "data_center",
        "current_schedule"
    )
    private val organizationAdapter = moshi.adapter<Organization>(Organization::class.java, emptySet(), "current_org")
    /**
     * The list type is built with Types so that Moshi returns a List<Schedule> adapter, which
     * reads each element with the Schedule adapter.
     */
    private val nullableListOfScheduleAdapter = moshi.adapter<List<Schedule>?>(
        Types.newParameterizedType(List::class.java, Schedule::class.java),
        emptySet(),
        "current_schedules"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "data_center")
    private val nullableScheduleAdapter = moshi.adapter<Schedule?>(Schedule::class.java, emptySet(), "current_schedule")

    override fun toString(): String = "GeneratedJsonAdapter(OldUserDataModel)"

    override fun fromJson(reader: JsonReader): OldUserDataModel {
        var organization: Organization? = null
        var schedules: List<Schedule>? = null
        var dataCenter: String? = null
        var schedule: Schedule? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch indices follow the order of names in options. A key appearing twice keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> organization = organizationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("current_org", "current_org", reader)
                1 -> schedules = nullableListOfScheduleAdapter.fromJson(reader)
                2 -> dataCenter = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_center", "data_center", reader)
                3 -> schedule = nullableScheduleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // current_org and data_center throw missingProperty here if their keys never appeared.
        return OldUserDataModel(
            current_org = organization ?: throw Util.missingProperty("current_org", "current_org", reader),
            current_schedules = schedules,
            data_center = dataCenter ?: throw Util.missingProperty("data_center", "data_center", reader),
            current_schedule = schedule
        )
    }

    override fun toJson(writer: JsonWriter, value_: OldUserDataModel?) {
        // Null input is rejected. Wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_org")
        organizationAdapter.toJson(writer, value_.current_org)
        writer.name("current_schedules")
        nullableListOfScheduleAdapter.toJson(writer, value_.current_schedules)
        writer.name("data_center")
        stringAdapter.toJson(writer, value_.data_center)
        writer.name("current_schedule")
        nullableScheduleAdapter.toJson(writer, value_.current_schedule)
        writer.endObject()
    }
}
