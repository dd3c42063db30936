/*
 * Maps VerifyuserPost to and from a JSON object with a single key, user_code. fromJson reads the
 * object key by key, keeps the user_code value and skips every other key. It builds the model once
 * the object is closed. toJson writes only that key.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VerifyuserPostJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyuserPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user_code")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VerifyuserPost").append(')') }

  /**
   * Throws if user_code is JSON null or missing. For {"user_code":"A1","x":2} it returns user_code
   * = "A1".
   */
  public override fun fromJson(reader: JsonReader): VerifyuserPost {
    var userCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_code",
            "user_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyuserPost(
        user_code = userCode ?: throw Util.missingProperty("user_code", "user_code", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: VerifyuserPost?) {
    // Null is rejected here, so callers who want null output need a nullSafe wrapper around this
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_code")
    stringAdapter.toJson(writer, value.user_code)
    writer.endObject()
  }
}
