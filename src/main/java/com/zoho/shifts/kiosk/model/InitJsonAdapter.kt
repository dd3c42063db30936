/*
 * Maps Init to and from a JSON object with user_code and device_code, reading both through one
 * shared string adapter. Names may come in any order and unknown ones are skipped. Both values
 * must be present and non-null, and toJson always emits user_code, then device_code.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Init>() {
    /**
     * Index 0 is user_code and index 1 is device_code, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_code", "device_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "user_code")

    override fun toString(): String = "GeneratedJsonAdapter(Init)"

    override fun fromJson(reader: JsonReader): Init {
        var userCode: String? = null
        var deviceCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("user_code", "user_code", reader)
                // A duplicate device_code replaces the earlier value, while a JSON null throws
                // instead.
                1 -> deviceCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("device_code", "device_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so an empty object {} is consumed fully and then
        // fails on user_code first.
        return Init(
                user_code = userCode ?: throw Util.missingProperty("user_code", "user_code", reader),
                device_code = deviceCode ?: throw Util.missingProperty("device_code", "device_code", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: Init?) {
        // Rejects null outright; callers needing null output must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_code")
        stringAdapter.toJson(writer, value.user_code)
        writer.name("device_code")
        stringAdapter.toJson(writer, value.device_code)
        writer.endObject()
    }
}
