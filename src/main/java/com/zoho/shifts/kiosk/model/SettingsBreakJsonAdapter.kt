/*
 * Converts SettingsBreak to and from JSON. Reading takes the object's keys in any order into local
 * nullable variables and builds the object only after the closing brace. Each value is handed to a
 * Moshi adapter for its type. duration_mins may be absent or null; name, id and is_paid must be
 * present and non-null, or reading throws.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SettingsBreakJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsBreak>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SettingsBreak").append(')') }


  /**
   * The position of each name here is the number the when in fromJson matches on: 0 is
   * duration_mins, 1 is name, 2 is id and 3 is is_paid, so reordering this list breaks the
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration_mins", "name", "id",
      "is_paid")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "duration_mins")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_paid")

  public override fun fromJson(reader: JsonReader): SettingsBreak {
    var duration_mins: Int? = null
    var name: String? = null
    var id: String? = null
    var is_paid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the other three fields, a JSON null here is kept rather than rejected.
        0 -> duration_mins = nullableIntAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> is_paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_paid",
            "is_paid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are caught here. For example, {"name":"Lunch","id":"b1"} leaves
    // is_paid null and throws missingProperty, while the missing duration_mins just stays null.
    return SettingsBreak(
        duration_mins = duration_mins,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        is_paid = is_paid ?: throw Util.missingProperty("is_paid", "is_paid", reader)
    )
  }

  /**
   * Writes the same four keys in a fixed order, whatever order they were read in.
   */
  public override fun toJson(writer: JsonWriter, value_: SettingsBreak?) {
    // A null SettingsBreak is refused outright, so callers that need to write null must wrap this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration_mins")
    nullableIntAdapter.toJson(writer, value_.duration_mins)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("is_paid")
    booleanAdapter.toJson(writer, value_.is_paid)
    writer.endObject()
  }
}
