/*
 * Converts a TokenSecretsPollPost to and from a JSON object holding a single required "code"
 * string. Reading ignores every other key, and writing emits only "code".
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenSecretsPollPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenSecretsPollPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "code")

  /**
   * The capacity 42 is 21 for "GeneratedJsonAdapter(", plus 20 for "TokenSecretsPollPost", plus 1
   * for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TokenSecretsPollPost").append(')') }

  override fun fromJson(reader: JsonReader): TokenSecretsPollPost {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null code throws unexpectedNull here.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the object has no "code" key at all, this throws missingProperty.
    return TokenSecretsPollPost(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  /**
   * A null value throws; use nullSafe() for nullable output.
   */
  override fun toJson(writer: JsonWriter, value_: TokenSecretsPollPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
