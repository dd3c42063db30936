/*
 * Reads and writes {"poll": {...}} by giving the inner object to the TokenSecretsPollPost adapter
 * that Moshi supplies. That adapter sets the rules for the nested fields. The only check made here
 * is that "poll" is present and not null.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [PollPost]
 */
class PollPostJsonAdapter(moshi: Moshi) : JsonAdapter<PollPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("poll")

  /**
   * The nested adapter is resolved once when this adapter is built and reused for every read and
   * write.
   */
  private val tokenSecretsPollPostAdapter: JsonAdapter<TokenSecretsPollPost> =
      moshi.adapter(TokenSecretsPollPost::class.java, emptySet(), "poll")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PollPost").append(')')
  }

  override fun fromJson(reader: JsonReader): PollPost {
    var poll: TokenSecretsPollPost? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "poll" fails immediately through unexpectedNull.
        0 -> poll = tokenSecretsPollPostAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("poll", "poll", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without a "poll" key fails here through missingProperty.
    return PollPost(
        poll = poll ?: throw Util.missingProperty("poll", "poll", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PollPost?): Unit {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("poll")
      tokenSecretsPollPostAdapter.toJson(writer, value_.poll)
      writer.endObject()
  }
}
