/*
 * Maps Poll to and from a flat JSON object with the keys refresh_token, client_secret and
 * client_id. All three values go through one shared String adapter. A value cannot be null and no
 * key may be absent: a null fails during the key loop and a missing key fails when Poll is
 * constructed. Keys not listed are skipped, and toJson writes the three keys in the same order as
 * the options.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [Poll]
 */
class PollJsonAdapter(moshi: Moshi) : JsonAdapter<Poll>() {
  /**
   * Index order, refresh_token as 0, client_secret as 1 and client_id as 2, must match the case
   * numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refresh_token", "client_secret",
      "client_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refresh_token")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Poll").append(')')
  }

  override fun fromJson(reader: JsonReader): Poll {
    var refresh_token: String? = null
    var client_secret: String? = null
    var client_id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each recognised key stores its decoded string, and if a key repeats, its last value wins.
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
    // Any credential that never appeared throws missingProperty naming that key, so a partial
    // object such as one with only client_id is rejected.
    return Poll(
        refresh_token = refresh_token ?: throw Util.missingProperty("refresh_token",
            "refresh_token", reader),
        client_secret = client_secret ?: throw Util.missingProperty("client_secret",
            "client_secret", reader),
        client_id = client_id ?: throw Util.missingProperty("client_id", "client_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Poll?): Unit {
      // Writing null is refused here, and nullSafe is needed for nullable output.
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
