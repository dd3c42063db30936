/*
 * Reads and writes the single-key object {"organizations": [...]}. Each element is handed to the
 * Organization list adapter obtained from Moshi, so every element follows the required-field rules
 * of Organization. Any other keys are skipped.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [OrganizationsWrapper]
 */
class OrganizationsWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrganizationsWrapper>() {
  /**
   * Only one name is recognised, so selectName yields 0 for "organizations" and -1 for anything
   * else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("organizations")

  private val listOfOrganizationAdapter: JsonAdapter<List<Organization>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java),
      emptySet(), "organizations")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrganizationsWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): OrganizationsWrapper {
    var organizations: List<Organization>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null list fails at once, while an empty array is accepted and gives an empty list.
      when (reader.selectName(options)) {
        0 -> organizations = listOfOrganizationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("organizations", "organizations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "organizations" key appeared, missingProperty throws, because the list has no default.
    return OrganizationsWrapper(
        organizations = organizations ?: throw Util.missingProperty("organizations",
            "organizations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrganizationsWrapper?): Unit {
      // A null wrapper cannot be serialized unless the adapter is wrapped with nullSafe.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("organizations")
      listOfOrganizationAdapter.toJson(writer, value_.organizations)
      writer.endObject()
  }
}
