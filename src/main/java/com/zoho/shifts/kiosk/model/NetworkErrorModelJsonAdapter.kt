/*
 * Turns a JSON object carrying a required string message into a NetworkErrorModel and writes it
 * back out. Unknown names in the input are skipped, and the model is built only after the whole
 * object has been read.
 */
package com.zoho.shifts.kiosk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkErrorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkErrorModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkErrorModel)"

    override fun fromJson(reader: JsonReader): NetworkErrorModel {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null message throws immediately, and a repeated message key keeps only the
                // last value.
                0 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the value of an unrecognised name, nested content included, so
                    // parsing continues at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"error":"x"} with no message key reaches here with message null, so
        // missingProperty is thrown.
        return NetworkErrorModel(
                message = message ?: throw Util.missingProperty("message", "message", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: NetworkErrorModel?) {
        // Only non-null models are accepted; write null through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
