package com.zoho.shifts.kiosk

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zoho.shifts.kiosk.host.KioskHostRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoCaptureTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun aKioskThatRequiresAPhotoAsksForTheCameraBeforeClockingIn() {
        setUpKiosk(host, listOf("s2"), requirePhoto = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.openAs("Carol Cook", "3333")
            compose.waitForText("Clock in")
            compose.onNodeWithText("Clock in").performClick()

            // The camera permission is asked for; denied, the description shows with Cancel and Settings.
            compose.waitUntil(5_000) { var asked = false; scenario.onActivity { asked = shadowOf(it).lastRequestedPermission != null }; asked }
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            compose.waitForText("Camera permission is required to take a photo. Allow it in Settings.")
            compose.onNodeWithText("Settings").assertExists()
            compose.onNodeWithText("Cancel").performClick()
            compose.waitForText("Clock in")
            assertTrue(host.server.openTimesheets.isEmpty())
        }
    }
}
