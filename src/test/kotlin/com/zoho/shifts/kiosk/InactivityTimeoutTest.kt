/*
 * Checks the inactivity timer on the PIN screen. Go back returns home, and an untouched PIN screen
 * shows a countdown warning; Skip restarts the count before the app goes home. The main clock is
 * driven by hand so that time moves in exact steps.
 */
package com.zoho.shifts.kiosk

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zoho.shifts.kiosk.host.KioskHostRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InactivityTimeoutTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun anUntouchedPinScreenWarnsForTenSecondsThenReturnsHome() {
        setUpKiosk(host, listOf("s1"))
        ActivityScenario.launch(MainActivity::class.java).use {
            // An empty PIN opens the pad without pressing any digit.
            compose.openAs("Bob Baker", "")
            compose.onNodeWithContentDescription("Go back").performClick()
            compose.waitForText("Search names")

            compose.openAs("Bob Baker", "")
            // With auto advance off, only advanceTimeBy moves the UI clock.
            compose.mainClock.autoAdvance = false
            compose.mainClock.advanceTimeBy(22_000)
            // After 22,000 ms the warning reads 8 seconds left, so the return home is due near
            // 30,000 ms.
            compose.onNodeWithText("Redirecting to home in 8 seconds").assertExists()
            // Skip restarts the full count.
            compose.onNodeWithText("Skip").performClick()
            // 15,000 ms after Skip is still short of the count, so no warning shows; the next
            // 20,000 ms carries past it.
            compose.mainClock.advanceTimeBy(15_000)
            assertTrue(compose.hasNoText("No activity"))
            compose.mainClock.advanceTimeBy(20_000)
            compose.mainClock.autoAdvance = true
            compose.waitForText("Search names")
        }
    }
}
