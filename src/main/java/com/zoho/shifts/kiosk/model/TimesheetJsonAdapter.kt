/*
 * Converts Timesheet objects to and from JSON objects through Moshi, using delegate adapters
 * fetched once from the Moshi instance in the constructor. Reading matches each key against a
 * fixed name table, stores the decoded value in a local variable, skips unknown keys, and then
 * builds the Timesheet. Only start_time and id must be present and non-null; the other seven
 * fields may be absent or null. Writing names all nine keys in one fixed order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

public class TimesheetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timesheet>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches in fromJson; for example "shift_id" is index 5 and "end_time" is index 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notes", "breaks",
      "shift_start_time", "shift_end_time", "start_time", "shift_id", "id", "schedule_breaks",
      "end_time")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "notes")

  /**
   * One list adapter serves both breaks and schedule_breaks, since both are lists of
   * ScheduleBreak.
   */
  private val nullableListOfScheduleBreakAdapter: JsonAdapter<List<ScheduleBreak>?> =
      moshi.adapter<List<ScheduleBreak>?>(Types.newParameterizedType(List::class.java,
      ScheduleBreak::class.java), emptySet(), "breaks")

  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(), "shift_start_time")

  /**
   * This non-null adapter is used only for start_time, while the three optional time fields share
   * the nullable adapter above.
   */
  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, emptySet(), "start_time")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * The capacity 31 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 9 for "Timesheet" and 1 for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Timesheet").append(')') }

  /**
   * Each field stays null until its key is read, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): Timesheet {
    var notes: String? = null
    var breaks: List<ScheduleBreak>? = null
    var shift_start_time: ZonedDateTime? = null
    var shift_end_time: ZonedDateTime? = null
    var start_time: ZonedDateTime? = null
    var shift_id: String? = null
    var id: String? = null
    var schedule_breaks: List<ScheduleBreak>? = null
    var end_time: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> notes = nullableStringAdapter.fromJson(reader)
        1 -> breaks = nullableListOfScheduleBreakAdapter.fromJson(reader)
        2 -> shift_start_time = nullableZonedDateTimeAdapter.fromJson(reader)
        3 -> shift_end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        // An explicit JSON null for start_time is rejected here, before the object has been read
        // to its end.
        4 -> start_time = zonedDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("start_time", "start_time", reader)
        5 -> shift_id = nullableStringAdapter.fromJson(reader)
        6 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        7 -> schedule_breaks = nullableListOfScheduleBreakAdapter.fromJson(reader)
        8 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the reader would be left in the middle
          // of an unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails here with missingProperty, which is a different
    // error from the unexpectedNull raised for an explicit null.
    return Timesheet(
        notes = notes,
        breaks = breaks,
        shift_start_time = shift_start_time,
        shift_end_time = shift_end_time,
        start_time = start_time ?: throw Util.missingProperty("start_time", "start_time",
            reader),
        shift_id = shift_id,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        schedule_breaks = schedule_breaks,
        end_time = end_time
    )
  }

  /**
   * A null Timesheet is refused; callers that need nulls should wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Timesheet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("breaks")
    nullableListOfScheduleBreakAdapter.toJson(writer, value_.breaks)
    writer.name("shift_start_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.shift_start_time)
    writer.name("shift_end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.shift_end_time)
    writer.name("start_time")
    zonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("shift_id")
    nullableStringAdapter.toJson(writer, value_.shift_id)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("schedule_breaks")
    nullableListOfScheduleBreakAdapter.toJson(writer, value_.schedule_breaks)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.endObject()
  }
}
