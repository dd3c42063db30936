/*
 * Converts the JSON object with employee_id, pin and break_index to and from ScheduleBreakPost.
 * fromJson collects the three keys in any order into nullable locals and skips unknown keys. It
 * constructs the object only after endObject and fails if any key holds null or is absent. toJson
 * always writes all three keys in a fixed order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleBreakPostJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleBreakPost>() {
  /**
   * Branch numbers 0 to 2 in fromJson are positions in this list, so its order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "pin",
      "break_index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee_id")

  /**
   * Resolved for the primitive int type, matching the non-null Int property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "break_index")

  /**
   * 39 = 21 for "GeneratedJsonAdapter(" + 17 for "ScheduleBreakPost" + 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ScheduleBreakPost").append(')') }

  override fun fromJson(reader: JsonReader): ScheduleBreakPost {
    var employee_id: String? = null
    var pin: String? = null
    var break_index: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          employee_id = stringAdapter.fromJson(reader)
          if (employee_id == null) {
              throw Util.unexpectedNull("employee_id", "employee_id", reader)
          }
        }
        1 -> {
          pin = stringAdapter.fromJson(reader)
          if (pin == null) {
              throw Util.unexpectedNull("pin", "pin", reader)
          }
        }
        2 -> {
          break_index = intAdapter.fromJson(reader)
          if (break_index == null) {
              throw Util.unexpectedNull("break_index", "break_index", reader)
          }
        }
      }
    }
    reader.endObject()
    // If any of the three keys is missing from the object, this throws and names the first missing
    // one in constructor order.
    return ScheduleBreakPost(
        employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id",
            reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader), 
        break_index = break_index ?: throw Util.missingProperty("break_index", "break_index",
            reader)
    )
  }

  /**
   * A null value is rejected; callers who want JSON null must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ScheduleBreakPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("break_index")
    intAdapter.toJson(writer, value_.break_index)
    writer.endObject()
  }
}
