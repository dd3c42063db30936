/*
 * Shrinks raw image bytes into a JPEG whose longer side is at most 512 pixels and whose pixels are
 * upright. compressImage decodes with a power-of-two subsample first, to limit memory use. It then
 * reads the EXIF orientation from the original bytes, because the decoded bitmap carries no EXIF
 * data. Next it rotates and scales exactly to the limit. It re-encodes at quality 100. Any
 * exception along the way is logged, and the method then returns null.
 */
package com.zoho.shifts.kiosk.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

object ImageUtil {
    const val tag = "ImageUtil"

    fun compressImage(imageBytes: ByteArray): ByteArray? {
        try {
            val maxResolution = 512 // Adjust this value to your desired maximum resolution
            // Returns null when the bytes cannot be decoded as an image.
            val initialBitmap = decodeSampledBitmap(imageBytes, maxResolution) ?: return null
            val orientation = getImageOrientation(imageBytes)
            val correctedBitmap = fixBitmapOrientation(initialBitmap, orientation)
            val scaledBitmap = scaleBitmap(correctedBitmap, maxResolution)
            val outputStream = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            return outputStream.toByteArray()
        } catch (e: Exception) {
            Log.e(tag, "Failed to compress image", e)
            return null
        }
    }

    private fun decodeSampledBitmap(imageBytes: ByteArray, maxResolution: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // Only decode the dimensions first

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)

        // Calculate the sample size
        options.inSampleSize = calculateInSampleSize(options, maxResolution)
        options.inJustDecodeBounds = false // Decode the bitmap with the calculated sample size
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the limit. Example:
     * 4000x3000 with max 512 gives halves 2000x1500; size 2 gives 1000x750, and size 4 gives
     * 500x375, which stops the loop. The result is 4, so the image decodes at about 1000x750 and
     * never falls below the limit.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, maxResolution: Int): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1
        if (height > maxResolution || width > maxResolution) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            // Calculate the largest inSampleSize value that is a power of 2

            while (halfHeight / inSampleSize >= maxResolution && halfWidth / inSampleSize >= maxResolution) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun scaleBitmap(bitmap: Bitmap, maxResolution: Int): Bitmap {
        // Leaves the bitmap unchanged when it already fits. Otherwise the longer side becomes
        // maxResolution: 1000x750 has aspect 1.333, so it is scaled to 512x384. A square image
        // takes the else branch and becomes 512x512.
        if (bitmap.width <= maxResolution && bitmap.height <= maxResolution) return bitmap

        val aspectRatio = bitmap.width.toFloat() / bitmap.height

        var newWidth = maxResolution
        var newHeight = maxResolution

        if (bitmap.width > bitmap.height)
            newHeight = (newWidth / aspectRatio).roundToInt()
        else
            newWidth = (newHeight * aspectRatio).roundToInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)

    }

    /**
     * Only the three pure rotations are corrected. Mirrored, transposed and undefined orientations
     * return the bitmap unchanged.
     */
    private fun fixBitmapOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun getImageOrientation(imageBytes: ByteArray): Int {
        try {
            val inputStream = ByteArrayInputStream(imageBytes)
            val exif = ExifInterface(inputStream)
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        } catch (e: Exception) {
            Log.e(tag, "Failed to get image orientation", e)
        }
        // UNDEFINED is the fallback when reading fails, and fixBitmapOrientation treats it as
        // needing no rotation.
        return ExifInterface.ORIENTATION_UNDEFINED
    }
}
