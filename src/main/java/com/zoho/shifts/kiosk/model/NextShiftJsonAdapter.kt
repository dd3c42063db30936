/*
 * Converts NextShift to and from a JSON object using Moshi. fromJson streams over the object,
 * matching each key by its index in options and storing the value in a nullable local. It builds
 * the result only after the object is closed, so a missing required key is found only once the
 * whole object has been read. toJson writes all seven keys in a fixed order. The delegate adapters
 * come from the Moshi passed in, so the ZonedDateTime format depends on the adapter that instance
 * supplies.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class NextShiftJsonAdapter(moshi: Moshi) : JsonAdapter<NextShift>() {
    /**
     * selectName returns a name's position in this list, so this order must match the branches 0
     * to 6 in fromJson.
     */
    private val options = JsonReader.Options.of(
        "end_time",
        "start_time",
        "schedule",
        "id",
        "position",
        "schedule_id",
        "position_id"
    )
    /**
     * Both time fields ask Moshi for the same ZonedDateTime type. The last argument only names the
     * field for that lookup.
     */
    private val endTimeAdapter = moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(), "end_time")
    private val startTimeAdapter = moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, emptySet(), "start_time")
    /**
     * This one String adapter reads and writes all five string fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "schedule")

    override fun toString(): String = "GeneratedJsonAdapter(NextShift)"

    override fun fromJson(reader: JsonReader): NextShift {
        var endTime: ZonedDateTime? = null
        var startTime: ZonedDateTime? = null
        var schedule: String? = null
        var id: String? = null
        var position: String? = null
        var scheduleId: String? = null
        var positionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // end_time is the only field that may be null or absent. Either case leaves
                // endTime null.
                0 -> endTime = endTimeAdapter.fromJson(reader)
                // For a required field, an explicit JSON null fails here at once with
                // unexpectedNull. An absent key fails later, with missingProperty when the object
                // is built.
                1 -> startTime = startTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start_time", "start_time", reader)
                2 -> schedule = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("schedule", "schedule", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                5 -> scheduleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule_id", "schedule_id", reader)
                6 -> positionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position_id", "position_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each branch overwrites its local.
        return NextShift(
            end_time = endTime,
            start_time = startTime ?: throw Util.missingProperty("start_time", "start_time", reader),
            schedule = schedule ?: throw Util.missingProperty("schedule", "schedule", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            position = position ?: throw Util.missingProperty("position", "position", reader),
            schedule_id = scheduleId ?: throw Util.missingProperty("schedule_id", "schedule_id", reader),
            position_id = positionId ?: throw Util.missingProperty("position_id", "position_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NextShift?) {
        if (value_ == null) {
            // A null value is rejected outright. Callers that need to write null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("end_time")
        endTimeAdapter.toJson(writer, value_.end_time)
        writer.name("start_time")
        startTimeAdapter.toJson(writer, value_.start_time)
        writer.name("schedule")
        stringAdapter.toJson(writer, value_.schedule)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("schedule_id")
        stringAdapter.toJson(writer, value_.schedule_id)
        writer.name("position_id")
        stringAdapter.toJson(writer, value_.position_id)
        writer.endObject()
    }
}
