/*
 * Converts UnScheduleBreakPost to and from a JSON object with the keys employee_id, pin and
 * break_id. Reading matches each key against options by index and keeps its value in a local. The
 * object is built only after endObject, so key order does not matter. Writing always emits all
 * three keys in a fixed order. One shared String adapter serves every field.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UnScheduleBreakPostJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnScheduleBreakPost>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is employee_id, 1 is pin and
   * 2 is break_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "pin", "break_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee_id")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UnScheduleBreakPost").append(')') }

  /**
   * A JSON null for any field throws at once, while a field absent from the object throws only
   * after endObject. If a key repeats, the later value wins.
   */
  public override fun fromJson(reader: JsonReader): UnScheduleBreakPost {
    var employeeId: String? = null
    var pin: String? = null
    var breakId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> employeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id",
            "employee_id", reader)
        1 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
        2 -> breakId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("break_id",
            "break_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys such as {"note":1} are dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnScheduleBreakPost(
        employee_id = employeeId ?: throw Util.missingProperty("employee_id", "employee_id",
            reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
        break_id = breakId ?: throw Util.missingProperty("break_id", "break_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UnScheduleBreakPost?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee_id")
    stringAdapter.toJson(writer, value.employee_id)
    writer.name("pin")
    stringAdapter.toJson(writer, value.pin)
    writer.name("break_id")
    stringAdapter.toJson(writer, value.break_id)
    writer.endObject()
  }
}
