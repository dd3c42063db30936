/*
 * Drives the kiosk UI through one employee's whole shift against the local server that
 * KioskHostRule provides: clock in, a scheduled break started and ended, notes saved, then clock
 * out. Each action returns the app to home, so every step signs in again through openAs. The
 * server's open and closed timesheet maps are then read to confirm what the UI actually sent.
 */
package com.zoho.shifts.kiosk

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.util.DataStoreUtil
import com.zoho.shifts.kiosk.util.appticsConsentKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmployeeShiftTest {
    private val host = KioskHostRule()
    /**
     * An empty compose rule launches no activity, so the test can store kiosk data with setUpKiosk
     * before it launches MainActivity itself.
     */
    private val compose = createEmptyComposeRule()

    /**
     * The host rule is outermost, so its setup runs before the compose rule's and its teardown
     * runs after it.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun aShiftIsClockedInWithABreakAndNotesThenClockedOut() {
        setUpKiosk(host, listOf("s1"))
        // use closes the scenario when the block ends; the assertions after it read only server
        // state.
        ActivityScenario.launch(MainActivity::class.java).use {
            // Clock in to today's shift; the consent prompt shows once to an employee who can set up the kiosk.
            compose.openAs("Alice Admin", "1234")
            compose.waitForText("Help us improve the app")
            compose.onNodeWithText("Dismiss").performClick()
            compose.onNodeWithText("Front of house").assertExists()
            compose.onNodeWithText("Barista").assertExists()
            compose.onNodeWithText("Clock in").performClick()
            compose.waitForText("Successfully clocked in")
            // The server keeps the open timesheet under the key "e1", and its shift id must match
            // the shift shown on screen.
            assertEquals("sh1", host.server.openTimesheets.getValue("e1")["shift_id"])
            // Dismissing still stores true under the consent key, and that stored value is what
            // keeps the prompt away on the next sign-in, checked below.
            assertEquals(true, runBlocking { DataStoreUtil.getValueForKey(appticsConsentKey) })

            // Take the shift's scheduled break, then end it.
            compose.openAs("Alice Admin", "1234")
            compose.waitForText("Take break")
            assertTrue(compose.hasNoText("Help us improve the app"))
            compose.onNodeWithText("Take break").performClick()
            compose.waitForText("Lunch")
            compose.onNodeWithText("Lunch").performClick()
            // The shift screen's button and the sheet's confirm button both read "Take break";
            // onLast picks the confirm one.
            compose.onAllNodes(hasText("Take break")).onLast().performClick()
            compose.waitForText("Break started")
            compose.openAs("Alice Admin", "1234")
            compose.waitForText("In break")
            compose.onNodeWithText("End break").performClick()
            compose.waitForText("Break ended")

            // Notes, then clock out.
            compose.openAs("Alice Admin", "1234")
            // The notes sent with clock in were empty: the edit row opens the notes sheet.
            compose.waitForText("Notes")
            // onNode fails unless exactly one clickable node has empty text, so the empty notes
            // row must be the only such node.
            compose.onNode(hasClickAction() and hasText("")).performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("Till counted")
            compose.onNodeWithText("Save").performClick()
            compose.waitForText("Notes saved")
            compose.openAs("Alice Admin", "1234")
            // Seeing the text after a fresh sign-in shows that the notes came back with the shift
            // data, not from earlier screen state.
            compose.waitForText("Till counted")
            compose.onNodeWithText("Clock out").performClick()
            // The second "Clock out" is the confirm button of the prompt that the first one opens.
            compose.onAllNodes(hasText("Clock out")).onLast().performClick()
            compose.waitForText("Successfully clocked out")
        }
        // single fails unless exactly one timesheet was closed during the run.
        val sheet = host.server.closedTimesheets.single()
        assertEquals("Till counted", sheet["notes"])
        @Suppress("UNCHECKED_CAST")
        val lunch = (sheet["breaks"] as List<Map<String, Any?>>).single()
        assertEquals("Lunch", lunch["break_name"])
        // A set end time shows that the break was ended before clock out, not left open.
        assertNotNull(lunch["end_time"])
    }
}
