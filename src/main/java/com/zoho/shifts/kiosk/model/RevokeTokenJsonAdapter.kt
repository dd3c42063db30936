/*
 * Maps RevokeToken to and from a JSON object holding a single status key. Reading skips every
 * other key and leaves status null when the key is missing or null, so any JSON object parses,
 * even an empty one. Writing always emits status, writes null when it has none, and rejects a null
 * RevokeToken.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER", "LocalVariableName", "ReplaceSingleLineLet",
    "PrivatePropertyName", "LongMethod", "UseExpressionBody", "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName", "ConvertToStringTemplate", "PublicApiImplicitType", "RemoveEmptyParenthesesFromLambdaCall",
    "SpellCheckingInspection", "RemoveExplicitTypeArguments")
public class RevokeTokenJsonAdapter(moshi: Moshi) : JsonAdapter<RevokeToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  /**
   * A nullable adapter is used because status may be null, so no null check or missing-property
   * error follows it in fromJson.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RevokeToken").append(')') }

  public override fun fromJson(reader: JsonReader): RevokeToken {
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the result is built, so the reader is left just past this object.
    reader.endObject()
    return RevokeToken(
        status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RevokeToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
