/*
 * Walks the settings screens as an employee who can set up the kiosk. The consent prompt leads to
 * privacy switches, whose analytics tracking state must still show on the diagnostics page. Kiosk
 * info, the privacy policy link and logout follow. Logout is first tried with the server stopped,
 * then against a new server, and afterwards the stored secret and kiosk data must be gone.
 */
package com.zoho.shifts.kiosk

import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.host.KioskServer
import com.zoho.shifts.kiosk.util.EnvConfig
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.util.EncryptedStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun anAdminReviewsPrivacyAndKioskInfoThenLogsTheKioskOut() {
        setUpKiosk(host, listOf("s1"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.openAs("Alice Admin", "1234")

            // The consent prompt leads to Privacy and security, whose switches keep the analytics state.
            compose.waitForText("Open settings")
            compose.onNodeWithText("Open settings").performClick()
            compose.waitForText("Share usage statistics")
            // The first switch starts off; turning it on sets tracking to usage only without PII.
            compose.onAllNodes(isToggleable()).onFirst().assertIsOff().performClick()
            assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII, AppticsSettings.getTrackingStatus())
            compose.onNodeWithContentDescription("Go back").performClick()

            compose.waitForText("Settings")
            compose.onNodeWithText("Settings").performClick()
            compose.waitForText("Version 1.26")
            compose.onNodeWithText("Kiosk info").performClick()
            compose.waitForText("Employees assigned to these schedules can clock in")
            compose.onNodeWithText("Front of house").assertExists()
            compose.onNodeWithContentDescription("Close").performClick()
            // Waits until the dialog has closed, since its schedule name must leave the screen.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Front of house")).fetchSemanticsNodes().isEmpty() }

            compose.onNodeWithText("Diagnostics and usage").performClick()
            compose.waitForText("Enable crash reporting")
            // The first switch is on and the last is off, matching the usage-only state set on the
            // privacy page.
            compose.onAllNodes(isToggleable()).onFirst().assertIsOn()
            compose.onAllNodes(isToggleable()).onLast().assertIsOff()
            compose.onNodeWithContentDescription("Go back").performClick()

            compose.waitForText("Privacy policy")
            compose.onNodeWithText("Privacy policy").performClick()
            // The link leaves the app as a view intent, which Robolectric records rather than
            // opens.
            val browser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)

            // Logout revokes the refresh token first: with the server unreachable it fails.
            host.server.stop()
            compose.onNodeWithText("Logout").performClick()
            // The second "Logout" is the confirm button of the dialog.
            compose.onAllNodes(hasText("Logout")).onLast().performClick()
            compose.waitForText("Logout failed")
            val back = KioskServer.start()
            back.refreshTokens["kiosk-refresh"] = "org1"
            // Pointing the accounts URL at the new server lets the revocation call reach it.
            EnvConfig.accountsBaseUrl = back.baseUrl
            compose.onNodeWithText("Logout").performClick()
            compose.waitForText("Are you sure you want to log out?")
            compose.onAllNodes(hasText("Logout")).onLast().performClick()
            compose.waitForText("Sign in")
            back.stop()
            // An empty map shows that logout revoked the refresh token on the server.
            assertTrue(back.refreshTokens.isEmpty())
        }
        // Logout also deletes the stored secret, so no refresh token stays on the device.
        assertNull(EncryptedStorage.getSecret())
        runBlocking { AppDataManager.load() }
        // Loading finds no kiosk data, so the app would open on Sign in.
        assertNull(AppDataManager.userData)
    }
}
