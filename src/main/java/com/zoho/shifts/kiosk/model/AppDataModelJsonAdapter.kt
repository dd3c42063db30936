/*
 * Converts AppDataModel to and from JSON with Moshi, giving each field to an adapter for its type
 * that is fetched from the Moshi instance at construction. Reading matches keys by index against a
 * prebuilt options table, so key order does not matter and unknown keys are skipped. Every field
 * is required. A JSON null fails at once, while an absent key fails only after the whole object
 * has been read.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * class AppDataModel(
 *   val current_org: Organization,
 *   val current_schedules: List<Schedule>,
 *   val data_center: String,
 * )
 * ```
 */
class AppDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppDataModel>() {
  /**
   * The index order here is what the when branches in fromJson rely on: 0 is current_org, 1 is
   * current_schedules and 2 is data_center.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_org", "current_schedules",
      "data_center")

  private val organizationAdapter: JsonAdapter<Organization> =
      moshi.adapter(Organization::class.java, emptySet(), "current_org")

  private val listOfScheduleAdapter: JsonAdapter<List<Schedule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(),
      "current_schedules")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "data_center")

  /**
   * Capacity 34 is the exact length: 21 for the prefix, 12 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AppDataModel").append(')')
  }

  override fun fromJson(reader: JsonReader): AppDataModel {
    var current_org: Organization? = null
    var current_schedules: List<Schedule>? = null
    var data_center: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a null value throws here rather than at
        // the final check.
        0 -> current_org = organizationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("current_org", "current_org", reader)
        1 -> current_schedules = listOfScheduleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("current_schedules", "current_schedules", reader)
        2 -> data_center = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_center", "data_center", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name is skipped first and then
          // its whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppDataModel(
        current_org = current_org ?: throw Util.missingProperty("current_org", "current_org", reader),
        current_schedules = current_schedules ?:
            throw Util.missingProperty("current_schedules", "current_schedules", reader),
        data_center = data_center ?:
            throw Util.missingProperty("data_center", "data_center", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppDataModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_org")
    organizationAdapter.toJson(writer, value_.current_org)
    writer.name("current_schedules")
    listOfScheduleAdapter.toJson(writer, value_.current_schedules)
    writer.name("data_center")
    stringAdapter.toJson(writer, value_.data_center)
    writer.endObject()
  }
}
