/*
 * Reads and writes UserCodeModel as a JSON object with the keys init and status_code. fromJson
 * collects each key's value by its options index and builds the model after endObject. toJson
 * writes both keys, always in the same order. The two fields follow different null rules: init may
 * be null or absent, but status_code may not.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserCodeModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserCodeModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("init", "status_code")

  /**
   * The parameterized List<Init> type lets Moshi resolve an element adapter for Init. It is
   * declared nullable so that a JSON null passes through as null.
   */
  private val nullableListOfInitAdapter: JsonAdapter<List<Init>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Init::class.java), emptySet(),
      "init")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "status_code")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserCodeModel").append(')') }

  public override fun fromJson(reader: JsonReader): UserCodeModel {
    var init: List<Init>? = null
    var statusCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so {"init":null,"status_code":200} gives init = null, the
        // same as leaving the key out.
        0 -> init = nullableListOfInitAdapter.fromJson(reader)
        1 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_code",
            "status_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserCodeModel(
        init = init,
        status_code = statusCode ?: throw Util.missingProperty("status_code", "status_code", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UserCodeModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("init")
    nullableListOfInitAdapter.toJson(writer, value.init)
    writer.name("status_code")
    intAdapter.toJson(writer, value.status_code)
    writer.endObject()
  }
}
