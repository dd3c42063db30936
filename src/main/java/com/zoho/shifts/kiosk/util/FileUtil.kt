/*
 * Resolves a file-scheme Uri to the name of an existing file, logging and returning null for any
 * other scheme or failure.
 */
package com.zoho.shifts.kiosk.util

import android.net.Uri
import android.util.Log
import java.io.File

object FileUtil {

    private const val TAG = "FileUtil"

    fun getFileName(uri: Uri): String? {
        if (uri.scheme != "file") {
            Log.w(TAG, "Unsupported URI scheme received: ${uri.scheme}")
            return null
        }

        return try {
            // A null path and a nonexistent file both fall through to the run block's warning.
            uri.path?.let { File(it) }
                ?.takeIf { it.exists() }
                ?.name ?: run {
                Log.w(TAG, "File not found for URI: $uri")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error accessing file for URI: $uri", e)
            null
        }
    }
}
