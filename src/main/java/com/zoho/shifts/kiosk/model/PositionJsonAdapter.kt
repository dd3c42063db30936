/*
 * Converts Position to and from a JSON object with the keys color, name and id, all decoded by one
 * shared string adapter. Reading loops over the object's keys, stores each matched value and skips
 * unknown keys. After endObject it requires all three keys, and a JSON null for any of them fails
 * at once. Writing emits all three keys in a fixed order and rejects a null Position.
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
public class PositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position>() {
  /**
   * Indexes 0, 1 and 2 from selectName map to color, name and id in the when below. The list order
   * and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "name", "id")

  /**
   * One adapter serves all three fields because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Position").append(')') }

  public override fun fromJson(reader: JsonReader): Position {
    var color: String? = null
    var name: String? = null
    var id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                reader)
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        }
        2 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue after skipName consumes the unknown key's value, including nested objects or
          // arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Position(
        color = color ?: throw Util.missingProperty("color", "color", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Position?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
