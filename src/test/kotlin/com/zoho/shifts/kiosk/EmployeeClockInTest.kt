package com.zoho.shifts.kiosk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.zoho.shifts.kiosk.host.KioskHostRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmployeeClockInTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    private fun enterPin(pin: String) = pin.forEach { compose.onNodeWithText(it.toString()).performClick() }

    @Test
    fun anEmployeeFindsTheirNameEntersThePinAndClocksIn() {
        setUpKiosk(host, listOf("s1", "s2"))
        ActivityScenario.launch(MainActivity::class.java).use {
            // Home: the kiosk's employees and the refresh toast.
            compose.waitForText("Alice Admin")
            compose.onNodeWithContentDescription("Switch Stores").performClick()
            compose.waitForText("Refreshed successfully")
            compose.onNode(hasSetTextAction()).performTextInput("BOB")
            compose.onNodeWithText("Bob Baker").assertIsDisplayed()
            assertTrue(compose.hasNoText("Carol Cook"))
            compose.onNode(hasSetTextAction()).performTextReplacement("zzz")
            compose.onNodeWithText("No employee matches your search").assertIsDisplayed()
            compose.onNode(hasSetTextAction()).performTextReplacement("bob")
            compose.onNodeWithText("Bob Baker").performClick()

            // PIN: a wrong one shows the server's message and clears the entry.
            compose.waitForText("Enter PIN")
            enterPin("9999")
            compose.waitForText("Incorrect PIN")
            enterPin("2222")

            // No shift today, two schedules and two positions: both are picked.
            compose.waitForText("No shift today")
            compose.onNodeWithText("Schedule").performClick()
            compose.onNodeWithText("Kitchen").performClick()
            compose.onNodeWithText("Position").performClick()
            compose.onNodeWithText("Cook").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("Covering for Carol")
            compose.onNodeWithText("Clock in").performClick()
            compose.waitForText("Successfully clocked in")
        }
        val sheet = host.server.openTimesheets.getValue("e2")
        assertEquals(listOf("s2", "p2", "Covering for Carol"), listOf(sheet["schedule_id"], sheet["position_id"], sheet["notes"]))
    }
}
