/*
 * Converts ClockOutModel to and from JSON with Moshi, using a null-rejecting String adapter for
 * employee_id and pin and a null-accepting one for notes. Keys are matched by index against a
 * prebuilt options table, in any order, and unknown keys are skipped. A required field that is
 * JSON null throws immediately, and one that is absent throws after the object closes.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class ClockOutModel(
 *   val employee_id: String,
 *   val pin: String,
 *   val notes: String?,
 * ) {
 * }
 * ```
 */
class ClockOutModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClockOutModel>() {
  /**
   * Indexes 0, 1 and 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "pin", "notes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee_id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "notes")

  /**
   * Capacity 35 is 21 for the prefix, 13 for ClockOutModel and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ClockOutModel").append(')')
  }

  override fun fromJson(reader: JsonReader): ClockOutModel {
    var employee_id: String? = null
    var pin: String? = null
    var notes: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> employee_id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("employee_id", "employee_id", reader)
        1 -> pin = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pin", "pin", reader)
        // A null or absent notes value leaves notes null.
        2 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name in place, hence skipName before the value is
          // dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClockOutModel(
        employee_id = employee_id ?:
            throw Util.missingProperty("employee_id", "employee_id", reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClockOutModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }
}
