/*
 * Converts TokenModel objects to and from JSON objects with Moshi delegate adapters. Reading
 * decodes the four known keys into locals, skips any other key, and builds the model. Every field
 * is optional and may be null. Writing names all four keys in a fixed order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TokenModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "expires_in_sec", "error")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "access_token")

  /**
   * javaObjectType requests the boxed Integer adapter, so JSON null can decode to a null Int
   * rather than failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "expires_in")

  /**
   * The capacity 32 is 21 for "GeneratedJsonAdapter(", plus 10 for "TokenModel", plus 1 for ")".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TokenModel").append(')') }

  /**
   * No key is required, so an empty object {} yields a TokenModel with all four fields null.
   */
  override fun fromJson(reader: JsonReader): TokenModel {
    var access_token: String? = null
    var expires_in: Int? = null
    var expires_in_sec: Int? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> access_token = nullableStringAdapter.fromJson(reader)
        1 -> expires_in = nullableIntAdapter.fromJson(reader)
        2 -> expires_in_sec = nullableIntAdapter.fromJson(reader)
        3 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenModel(
        access_token = access_token,
        expires_in = expires_in,
        expires_in_sec = expires_in_sec,
        error = error
    )
  }

  /**
   * A null model throws; wrap with nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: TokenModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.access_token)
    writer.name("expires_in")
    nullableIntAdapter.toJson(writer, value_.expires_in)
    writer.name("expires_in_sec")
    nullableIntAdapter.toJson(writer, value_.expires_in_sec)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
