/*
 * Converts a schedule's id, name and timezone between JSON and Schedule. fromJson requires id and
 * name to be present and non-null, while timezone may be absent or null. Unknown keys are skipped.
 * toJson writes the three keys in a fixed order and passes a null timezone to the writer.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<Schedule>() {
  /**
   * Indexes 0, 1 and 2 in fromJson refer to these keys in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "timezone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The same String lookup as stringAdapter but typed as nullable, because only timezone accepts
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timezone")

  /**
   * 30 = 21 for "GeneratedJsonAdapter(" + 8 for "Schedule" + 1 for ")".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Schedule").append(')') }

  override fun fromJson(reader: JsonReader): Schedule {
    var id: String? = null
    var name: String? = null
    var timezone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
              throw Util.unexpectedNull("name", "name", reader)
          }
        }
        // There is no null check here, so a JSON null or a repeated key simply replaces the stored
        // timezone.
        2 -> timezone = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Schedule(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader), 
        timezone = timezone
    )
  }

  override fun toJson(writer: JsonWriter, value_: Schedule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }
}
