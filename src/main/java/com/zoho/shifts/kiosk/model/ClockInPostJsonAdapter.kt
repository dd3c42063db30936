/*
 * Converts ClockInPost to and from JSON with Moshi using two String adapters: one rejects null for
 * employee_id and pin, the other accepts null for the four optional fields. Reading matches keys
 * by index against a prebuilt options table, ignores key order and skips unknown keys. An optional
 * field that is absent from the JSON becomes null. A required field throws at once if its value is
 * an explicit null, or after the object closes if it is absent. Writing goes through the fields in
 * declaration order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class ClockInPost(
 *   val employee_id: String,
 *   val shift_id: String?,
 *   val pin: String,
 *   val position_id: String?,
 *   val schedule_id: String?,
 *   val notes: String?,
 * ) {
 * }
 * ```
 */
class ClockInPostJsonAdapter(moshi: Moshi) : JsonAdapter<ClockInPost>() {
  /**
   * Positions 0 to 5 map to the when branches in fromJson, so reordering this list needs matching
   * changes there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "shift_id", "pin",
      "position_id", "schedule_id", "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee_id")

  /**
   * Shared by all four nullable fields; a JSON null is kept as null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "shift_id")

  /**
   * Capacity 33 equals 21 prefix characters, 11 for ClockInPost and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ClockInPost").append(')')
  }

  override fun fromJson(reader: JsonReader): ClockInPost {
    var employee_id: String? = null
    var shift_id: String? = null
    var pin: String? = null
    var position_id: String? = null
    var schedule_id: String? = null
    var notes: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> employee_id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("employee_id", "employee_id", reader)
        // There is no null check here, so a missing shift_id and a null shift_id both end up as
        // null.
        1 -> shift_id = nullableStringAdapter.fromJson(reader)
        2 -> pin = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pin", "pin", reader)
        3 -> position_id = nullableStringAdapter.fromJson(reader)
        4 -> schedule_id = nullableStringAdapter.fromJson(reader)
        5 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name stays in place after selectName, which is why skipName runs before
          // the value is dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClockInPost(
        employee_id = employee_id ?:
            throw Util.missingProperty("employee_id", "employee_id", reader),
        shift_id = shift_id,
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
        position_id = position_id,
        schedule_id = schedule_id,
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClockInPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("shift_id")
    // Whether a null here appears as JSON null or is left out depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.shift_id)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("position_id")
    nullableStringAdapter.toJson(writer, value_.position_id)
    writer.name("schedule_id")
    nullableStringAdapter.toJson(writer, value_.schedule_id)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
