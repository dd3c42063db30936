/*
 * Converts Organization objects to and from JSON for Moshi. fromJson walks the object's keys,
 * sends each known key to a child adapter taken from the shared Moshi instance, and holds the
 * values in local variables until the closing brace. It then builds the object. id, name,
 * schedules, time_format and language_code must be present and non-null, while can_setup_kiosk and
 * setup_kiosk_error may be missing or null. toJson writes the same seven keys in a fixed order
 * through the same child adapters.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [Organization]
 */
class OrganizationJsonAdapter(moshi: Moshi) : JsonAdapter<Organization>() {
  /**
   * The position of each name here is the case number used in fromJson's when, for example
   * "schedules" is 2, so reordering or inserting names means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "schedules",
      "time_format", "language_code", "can_setup_kiosk", "setup_kiosk_error")

  /**
   * One String adapter serves all four required string properties: id, name, time_format and
   * language_code.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfScheduleAdapter: JsonAdapter<List<Schedule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(),
      "schedules")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null decodes to null instead of being
   * refused as a primitive would be.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "can_setup_kiosk")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "setup_kiosk_error")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Organization").append(')')
  }

  override fun fromJson(reader: JsonReader): Organization {
    var id: String? = null
    var name: String? = null
    var schedules: List<Schedule>? = null
    var time_format: String? = null
    var language_code: String? = null
    var can_setup_kiosk: Boolean? = null
    var setup_kiosk_error: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching option, or -1 without consuming the name, which
      // is why the unknown branch calls skipName and then skipValue.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here through unexpectedNull, which is a
        // separate error from a key that never appears.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> schedules = listOfScheduleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "schedules", "schedules", reader)
        3 -> time_format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "time_format", "time_format", reader)
        4 -> language_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "language_code", "language_code", reader)
        // Optional fields take null as it comes, and a repeated key just overwrites the earlier
        // value.
        5 -> can_setup_kiosk = nullableBooleanAdapter.fromJson(reader)
        6 -> setup_kiosk_error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace before construction leaves the reader positioned after this
    // object for whatever parses next.
    reader.endObject()
    // A required variable still null here was never seen, so JSON without "schedules", for
    // example, throws missingProperty for it, while optional fields stay null.
    return Organization(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        schedules = schedules ?: throw Util.missingProperty("schedules", "schedules", reader),
        time_format = time_format ?: throw Util.missingProperty("time_format", "time_format",
            reader),
        language_code = language_code ?: throw Util.missingProperty("language_code",
            "language_code", reader),
        can_setup_kiosk = can_setup_kiosk,
        setup_kiosk_error = setup_kiosk_error
    )
  }

  override fun toJson(writer: JsonWriter, value_: Organization?): Unit {
      // A null Organization is refused rather than written as JSON null, and callers that need
      // null output must wrap the adapter with nullSafe.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("schedules")
      listOfScheduleAdapter.toJson(writer, value_.schedules)
      writer.name("time_format")
      stringAdapter.toJson(writer, value_.time_format)
      writer.name("language_code")
      stringAdapter.toJson(writer, value_.language_code)
      writer.name("can_setup_kiosk")
      nullableBooleanAdapter.toJson(writer, value_.can_setup_kiosk)
      writer.name("setup_kiosk_error")
      nullableStringAdapter.toJson(writer, value_.setup_kiosk_error)
      writer.endObject()
  }
}
