/*
 * Lets OkHttp upload the content behind a Uri: the media type is looked up from the Uri's file
 * extension, and writeTo copies the content resolver's stream into the sink.
 */
package com.zoho.shifts.kiosk.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class FileUriRequestBody(
    private val context: Context, private val fileUri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(this.fileUri.toString())
        // The extension is lowercased before lookup, so photo.JPG maps like photo.jpg; an unmapped
        // extension yields a null media type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension?.lowercase())
            ?.toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        context.contentResolver.openInputStream(fileUri)?.source().use { source ->
            sink.writeAll(source!!)
        }
    }
}
