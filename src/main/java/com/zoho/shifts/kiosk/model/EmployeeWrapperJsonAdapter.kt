/*
 * Converts EmployeeWrapper to and from a JSON object whose only known key is employees. The list
 * itself goes through a List<Employee> adapter that is obtained from Moshi once, when this adapter
 * is constructed. Reading matches key names against a prebuilt option table and skips unknown
 * keys. It fails if employees is null or absent. Writing always emits the single employees key.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EmployeeWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmployeeWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("employees")

  private val listOfEmployeeAdapter: JsonAdapter<List<Employee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Employee::class.java),
      emptySet(), "employees")

  override fun toString(): String = "GeneratedJsonAdapter(EmployeeWrapper)"

  override fun fromJson(reader: JsonReader): EmployeeWrapper {
    var employees: List<Employee>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for employees and -1 for any other name; a repeated employees key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> employees = listOfEmployeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employees", "employees", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return EmployeeWrapper(
        employees = employees ?: throw Util.missingProperty("employees", "employees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EmployeeWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("employees")
    listOfEmployeeAdapter.toJson(writer, value_.employees)
    writer.endObject()
  }
}
