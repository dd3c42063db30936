/*
 * Carries a captured image's raw bytes, file name and MIME type.
 */
package com.zoho.shifts.kiosk.screen.camera

data class ImagePayload(
    val imageData: ByteArray,
    val fileName: String,
    val mimeType: String
)
