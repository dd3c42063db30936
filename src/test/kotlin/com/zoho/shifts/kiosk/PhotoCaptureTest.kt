/*
 * Checks the camera flow on a kiosk whose org requires a photo. Clock in, break start, break end
 * and clock out each open the camera dialog after the camera permission is answered, and the
 * server's timesheets must record the captured photos. The helpers share an order: askToClockIn
 * signs in and answers the permission, then takePhoto presses the shutter and accepts the photo. A
 * denied permission must show its description and clock nothing in.
 */
package com.zoho.shifts.kiosk

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zoho.shifts.kiosk.host.KioskHostRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoCaptureTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    /** Answers the app's camera permission request as the user does; an allowed one is kept by the system. */
    private fun ActivityScenario<MainActivity>.answerCameraPermission(granted: Boolean) {
        // onActivity runs its block on the main thread before it returns, so the flag is set
        // before waitUntil reads it.
        compose.waitUntil(5_000) { var asked = false; onActivity { asked = shadowOf(it).lastRequestedPermission != null }; asked }
        onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // Only the camera permission may be requested.
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            // Granting it on the application makes later permission checks pass, so no request is
            // made again.
            if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        }
    }

    /** Presses the shutter (the camera dialog's icon button, the last clickable of the topmost dialog that is not Cancel), then "Use photo". */
    private fun takePhoto(retake: Boolean = false) {
        // Waits for the dialog to finish composing before its nodes are searched.
        compose.waitForIdle()
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and !hasText("Cancel")).onLast().performClick()
        compose.waitForText("Use photo")
        if (retake) {
            compose.onNodeWithText("Retake").performClick()
            // The recursive call uses the default of false, so exactly one retake happens before
            // the photo is used.
            return takePhoto()
        }
        compose.onNodeWithText("Use photo").performClick()
    }

    /** From Home: Carol asks to clock in, and the camera permission request is answered. */
    private fun askToClockIn(scenario: ActivityScenario<MainActivity>, granted: Boolean) {
        compose.openAs("Carol Cook", "3333")
        compose.waitForText("Clock in")
        compose.onNodeWithText("Clock in").performClick()
        scenario.answerCameraPermission(granted)
    }

    private fun clockInWithAPhoto(scenario: ActivityScenario<MainActivity>) {
        askToClockIn(scenario, granted = true)
        takePhoto()
        compose.waitForText("Successfully clocked in")
    }

    @Test
    fun aKioskThatRequiresAPhotoClocksInWithTheCapturedPhoto() {
        // requirePhoto sets the org's flag through setUpKiosk; schedule "s2" holds the employee
        // who signs in with PIN 3333.
        setUpKiosk(host, listOf("s2"), requirePhoto = true)
        ActivityScenario.launch(MainActivity::class.java).use {
            // The camera's Cancel closes it and clocks nothing in.
            askToClockIn(it, granted = true)
            compose.onNodeWithText("Cancel").performClick()
            compose.waitForIdle()
            // Both checks must hold: the camera is closed and the server has no open timesheet.
            assertTrue(compose.hasNoText("Cancel") && host.server.openTimesheets.isEmpty())
            // Permission was granted and kept, so this clock-in goes straight to the camera.
            compose.onNodeWithText("Clock in").performClick()
            takePhoto(retake = true)
            compose.waitForText("Successfully clocked in")
        }
        // The server records the uploaded photo as a description that ends with its JPEG content
        // type.
        assertTrue(host.server.openTimesheets.getValue("e3")["photo"].toString().endsWith("bytes image/jpeg"))
    }

    @Test
    fun aBreakWithAPhotoReturnsToHomeAndClockOutKeepsItsPhoto() {
        setUpKiosk(host, listOf("s2"), requirePhoto = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            clockInWithAPhoto(scenario)
            compose.openAs("Carol Cook", "3333")
            compose.waitForText("Take break")
            compose.onNodeWithText("Take break").performClick()
            compose.waitForText("Rest")
            compose.onNodeWithText("Rest").performClick()
            compose.onAllNodes(hasText("Take break")).onLast().performClick()
            takePhoto()
            compose.waitForText("Break started")
            @Suppress("UNCHECKED_CAST")
            val breaks = host.server.openTimesheets.getValue("e3")["breaks"] as List<Map<String, Any?>>
            assertEquals("Rest", breaks.single { it["end_time"] == null }["break_name"])
            // After the break starts, the app goes back to home on its own.
            compose.waitForText("Search names")
            // Ending the break on a kiosk that requires a photo takes one too.
            compose.openAs("Carol Cook", "3333")
            compose.waitForText("End break")
            compose.onNodeWithText("End break").performClick()
            takePhoto()
            compose.waitForText("Break ended")
            compose.openAs("Carol Cook", "3333")
            compose.waitForText("Clock out")
            compose.onNodeWithText("Clock out").performClick()
            // The second "Clock out" is the confirm button of the prompt.
            compose.onAllNodes(hasText("Clock out")).onLast().performClick()
            takePhoto()
            compose.waitForText("Successfully clocked out")
        }
        val sheet = host.server.closedTimesheets.single()
        // The clock-out photo is stored apart from the clock-in one, in its own field.
        assertTrue(sheet["clock_out_photo"].toString().endsWith("bytes image/jpeg"))
        @Suppress("UNCHECKED_CAST")
        assertNotNull((sheet["breaks"] as List<Map<String, Any?>>).single()["end_time"])
    }

    @Test
    fun aDeniedCameraPermissionShowsItsDescriptionAndClocksNothingIn() {
        setUpKiosk(host, listOf("s2"), requirePhoto = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            askToClockIn(scenario, granted = false)
            // A denied permission shows this text with a Settings action instead of opening the
            // camera.
            compose.waitForText("Camera permission is required to take a photo. Allow it in Settings.")
            compose.onNodeWithText("Settings").assertExists()
            compose.onNodeWithText("Cancel").performClick()
            compose.waitForText("Clock in")
            // Cancel returns to the shift screen, and the server has still opened no timesheet.
            assertTrue(host.server.openTimesheets.isEmpty())
        }
    }
}
