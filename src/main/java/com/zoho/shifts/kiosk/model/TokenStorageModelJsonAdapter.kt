/*
 * Converts TokenStorageModel objects to and from JSON objects with three required string keys:
 * refresh_token, client_secret and client_id. Reading skips unknown keys and fails on any of the
 * three that is null or absent. Writing emits the three keys in the same order as the name table.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenStorageModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenStorageModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("refresh_token",
      "client_secret", "client_id")

  /**
   * One non-null String adapter is shared by all three fields.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "refresh_token")

  /**
   * The capacity 39 is 21 for "GeneratedJsonAdapter(", plus 17 for "TokenStorageModel", plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TokenStorageModel").append(')') }

  override fun fromJson(reader: JsonReader): TokenStorageModel {
    var refresh_token: String? = null
    var client_secret: String? = null
    var client_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 to 2 follow the order of the options table, and an explicit null under any of
      // these keys throws at once.
      when (reader.selectName(options)) {
        0 -> refresh_token = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refresh_token", "refresh_token", reader)
        1 -> client_secret = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("client_secret", "client_secret", reader)
        2 -> client_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client_id",
            "client_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so when several keys are missing, the error names
    // refresh_token first.
    return TokenStorageModel(
        refresh_token = refresh_token ?: throw Util.missingProperty("refresh_token",
            "refresh_token", reader),
        client_secret = client_secret ?: throw Util.missingProperty("client_secret",
            "client_secret", reader),
        client_id = client_id ?: throw Util.missingProperty("client_id", "client_id", reader)
    )
  }

  /**
   * A null model throws; callers that need null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TokenStorageModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refresh_token)
    writer.name("client_secret")
    stringAdapter.toJson(writer, value_.client_secret)
    writer.name("client_id")
    stringAdapter.toJson(writer, value_.client_id)
    writer.endObject()
  }
}
