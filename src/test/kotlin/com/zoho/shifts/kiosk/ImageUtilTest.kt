/*
 * Checks that ImageUtil.compressImage scales a photo so that its longer side is at most 512 pixels
 * and keeps its aspect ratio. It also checks that small photos keep their size, that EXIF
 * orientation is applied, and that bytes which are no image give null. Blank bitmaps are encoded
 * to JPEG, and each result is decoded back to read its width and height.
 */
package com.zoho.shifts.kiosk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.zoho.shifts.kiosk.util.ImageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilTest {
    private fun jpeg(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    private fun size(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.width to it.height }

    @Test
    fun aLargePhotoIsSampledAndScaledToFiveHundredTwelveOnItsLongerSide() {
        // 3000×1500 has a longer side of 3000, which becomes 512, so the height falls to 256.
        // 1200×1600 likewise becomes 384×512.
        assertEquals(512 to 256, size(ImageUtil.compressImage(jpeg(3000, 1500))!!))
        assertEquals(384 to 512, size(ImageUtil.compressImage(jpeg(1200, 1600))!!))
    }

    @Test
    fun aSmallPhotoKeepsItsSize() {
        assertEquals(300 to 200, size(ImageUtil.compressImage(jpeg(300, 200))!!))
    }

    @Test
    fun aPhotoIsTurnedUprightByItsExifOrientation() {
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(jpeg(800, 400)) }
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        // An 800×400 image turned 90 degrees stands at 400×800, which then scales to 256×512.
        assertEquals(256 to 512, size(ImageUtil.compressImage(file.readBytes())!!))
    }

    @Test
    fun bytesThatAreNoImageGiveNothing() {
        assertNull(ImageUtil.compressImage(byteArrayOf(1, 2, 3)))
    }
}
