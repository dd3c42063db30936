/*
 * Converts a schedule break between its JSON object and ScheduleBreak. fromJson matches each key
 * by its index in options and keeps each value in a local. It builds the object only after
 * endObject, so keys may come in any order, and a repeated key keeps its last value. break_id and
 * break_name must be present and non-null, while the other five may be absent or null. toJson
 * writes all seven keys in one fixed order and hands any null values to the writer.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class ScheduleBreakJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleBreak>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order; inserting a key shifts every index after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("break_id",
      "break_name", "start_time", "duration_mins", "taken", "end_time", "is_paid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "break_id")

  /**
   * Shared by start_time and end_time. The Moshi passed in must be able to supply a ZonedDateTime
   * adapter, or this lookup throws during construction.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "duration_mins")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "taken")

  /**
   * The 35 is a capacity hint: 21 characters for "GeneratedJsonAdapter(", 13 for "ScheduleBreak"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ScheduleBreak").append(')') }

  override fun fromJson(reader: JsonReader): ScheduleBreak {
    var break_id: String? = null
    var break_name: String? = null
    var start_time: ZonedDateTime? = null
    var duration_mins: Int? = null
    var taken: Boolean? = null
    var end_time: ZonedDateTime? = null
    var is_paid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed so that the reader lands on the next name.
          reader.skipValue()
        }
        0 -> {
          break_id = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required key fails here. A key that never appears fails
          // later, when the object is constructed.
          if (break_id == null) {
              throw Util.unexpectedNull("break_id", "break_id", reader)
          }
        }
        1 -> {
          break_name = stringAdapter.fromJson(reader)
          if (break_name == null) {
              throw Util.unexpectedNull("break_name", "break_name", reader)
          }
        }
        2 -> start_time = nullableZonedDateTimeAdapter.fromJson(reader)
        3 -> duration_mins = nullableIntAdapter.fromJson(reader)
        4 -> taken = nullableBooleanAdapter.fromJson(reader)
        5 -> end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        6 -> is_paid = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ScheduleBreak(
        break_id = break_id ?: throw Util.missingProperty("break_id", "break_id", reader),
        break_name = break_name ?: throw Util.missingProperty("break_name", "break_name", reader), 
        start_time = start_time,
        duration_mins = duration_mins,
        taken = taken,
        end_time = end_time,
        is_paid = is_paid
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScheduleBreak?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("break_id")
    stringAdapter.toJson(writer, value_.break_id)
    writer.name("break_name")
    stringAdapter.toJson(writer, value_.break_name)
    writer.name("start_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("duration_mins")
    nullableIntAdapter.toJson(writer, value_.duration_mins)
    writer.name("taken")
    nullableBooleanAdapter.toJson(writer, value_.taken)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("is_paid")
    nullableBooleanAdapter.toJson(writer, value_.is_paid)
    writer.endObject()
  }
}
