/*
 * Reads and writes PollResponse as a JSON object with the keys status_code and poll. Reading walks
 * the object once and matches each key against a fixed option list by index. It keeps the last
 * value seen for each key and skips unknown keys along with their values. status_code must be
 * present and non-null, while poll may be missing or null. Writing always emits both keys in the
 * same order.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER", "LocalVariableName", "ReplaceSingleLineLet",
    "PrivatePropertyName", "LongMethod", "UseExpressionBody", "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName", "ConvertToStringTemplate", "PublicApiImplicitType", "RemoveEmptyParenthesesFromLambdaCall",
    "SpellCheckingInspection", "RemoveExplicitTypeArguments")
public class PollResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollResponse>() {
  /**
   * The key order fixes the indexes that selectName returns: status_code is 0 and poll is 1.
   * Reordering this list means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status_code",
      "poll")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status_code")

  private val nullablePollAdapter: JsonAdapter<Poll?> = moshi.adapter(Poll::class.java,
      emptySet(), "poll")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PollResponse").append(')') }

  public override fun fromJson(reader: JsonReader): PollResponse {
    // Kept boxed and null so an absent key can be told apart from a real 0 once the loop ends.
    var status_code: Int? = null
    var poll: Poll? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here fails at once. An absent status_code key fails only after
            // endObject, with a missing-property error.
            status_code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_code",
                "status_code", reader)
        }
        1 -> poll = nullablePollAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PollResponse(
        status_code = status_code ?: throw Util.missingProperty("status_code", "status_code",
            reader),
        poll = poll
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PollResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status_code")
    intAdapter.toJson(writer, value_.status_code)
    writer.name("poll")
    nullablePollAdapter.toJson(writer, value_.poll)
    writer.endObject()
  }
}
