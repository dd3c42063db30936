package com.zoho.shifts.kiosk

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zoho.shifts.kiosk.component.getElapsedDuration
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.model.AppDataModel
import com.zoho.shifts.kiosk.model.ClockStatus
import com.zoho.shifts.kiosk.model.Employee
import com.zoho.shifts.kiosk.model.Organization
import com.zoho.shifts.kiosk.model.Position
import com.zoho.shifts.kiosk.model.Schedule
import com.zoho.shifts.kiosk.model.ScheduleBreak
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.model.Timesheet
import com.zoho.shifts.kiosk.screen.clockAction.ClockActionScreen
import com.zoho.shifts.kiosk.screen.home.HomeViewModel
import com.zoho.shifts.kiosk.screen.pin.PinViewModel
import com.zoho.shifts.kiosk.ui.theme.ZohoShiftsKioskTheme
import com.zoho.shifts.kiosk.util.DateTimeUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmployeeRulesTest {
    private val compose = createComposeRule()

    private val host = KioskHostRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    private val kitchen = Schedule("s2", "Kitchen", "America/New_York")
    private val cook = Position("#2E9E5B", "Cook", "p2")

    private fun employee(schedules: List<Schedule>, positions: List<Position>) =
        Employee(false, schedules, positions, "e3", null, "Carol Cook")

    private fun sheet(start: java.time.ZonedDateTime, vararg breaks: ScheduleBreak) =
        Timesheet(null, breaks.toList(), null, null, start, null, "t1", null, null)

    private fun unpaid(start: java.time.ZonedDateTime, minutes: Int, ended: Boolean) =
        ScheduleBreak("b1", "Lunch", start, minutes, true, if (ended) start.plusMinutes(minutes.toLong()) else null, false)

    @Test
    fun elapsedTimeLeavesOutUnpaidBreaksAndStopsDuringOne() {
        val now = DateTimeUtil.userTzNow()
        val closed = getElapsedDuration(sheet(now.minusHours(2), unpaid(now.minusHours(1), 30, ended = true)))
        assertEquals("01" to "30", closed.hour to closed.minute)
        // An open unpaid break holds the count at its start.
        val open = getElapsedDuration(sheet(now.minusHours(3), unpaid(now.minusHours(1), 30, ended = false)))
        assertEquals("01" to "30", open.hour to open.minute)
        // More unpaid time than worked time shows zero, not a negative time.
        val over = getElapsedDuration(sheet(now.minusMinutes(10), unpaid(now.minusMinutes(50), 40, ended = true)))
        assertEquals(listOf("00", "00", "00"), listOf(over.hour, over.minute, over.second))
    }

    @Test
    fun navigatorKeepsTheFirstScreenAndPopsUpToAnIndex() {
        val stack = mutableListOf<Screen>(Screen.Home)
        val navigator = Navigator(stack)
        navigator.pop()
        assertEquals(listOf<Screen>(Screen.Home), stack)
        navigator.push(Screen.Settings)
        navigator.push(Screen.PrivacyAndSecurity)
        navigator.popUpTo(5)
        assertEquals(3, stack.size)
        navigator.popUpTo(0)
        assertEquals(listOf<Screen>(Screen.Home), stack)
        navigator.push(Screen.Settings)
        navigator.clearAndPush(Screen.Login(true))
        assertEquals(listOf<Screen>(Screen.Login(true)), stack)
    }

    @Test
    fun thePinPadClearsOnCAndTakesFourDigitsAtMost() {
        val pad = PinViewModel(employee(listOf(kitchen), listOf(cook)))
        val navigator = Navigator(mutableListOf<Screen>(Screen.Home))
        "12C".forEach { pad.onPinEnter(it.toString(), navigator) }
        assertEquals("", pad.pin.value)
        "12345".forEach { pad.onPinEnter(it.toString(), navigator) }
        assertEquals("1234", pad.pin.value)
    }

    @Test
    fun theClockFollowsTheOrganizationsTwelveOrTwentyFourHourFormat() {
        ContextManager.context = ApplicationProvider.getApplicationContext()
        val afternoon = java.time.ZonedDateTime.parse("2026-12-17T14:05:00Z")
        for ((format, expected) in listOf("24_hr" to ("14:05" to ""), "12_hr" to ("02:05" to "PM"))) {
            runBlocking { AppDataManager.update(AppDataModel(Organization("org1", "Cafe", listOf(kitchen), format, "en", true, null), listOf(kitchen), "us")) }
            val home = HomeViewModel()
            assertEquals(expected, home.clockTimeFormat(afternoon) to home.getShortAmOrPm(afternoon))
        }
    }

    @Test
    fun aSingleScheduleAndPositionArePreselected() {
        ContextManager.context = ApplicationProvider.getApplicationContext()
        compose.setContent {
            ZohoShiftsKioskTheme {
                ClockActionScreen(employee(listOf(kitchen), listOf(cook)), ClockStatus(null, null), "3333", Navigator(mutableStateListOf()))
            }
        }
        compose.onNodeWithText("Kitchen").assertIsDisplayed()
        compose.onNodeWithText("Cook").assertIsDisplayed()
    }

    @Test
    fun anEmployeeWithoutAPositionIsToldSo() {
        ContextManager.context = ApplicationProvider.getApplicationContext()
        compose.setContent {
            ZohoShiftsKioskTheme {
                ClockActionScreen(employee(listOf(kitchen), emptyList()), ClockStatus(null, null), "3333", Navigator(mutableStateListOf()))
            }
        }
        compose.onNodeWithText("You need a position to clock in").assertIsDisplayed()
    }

    @Test
    fun aFailedClockInShowsWhyUntilOkIsPressed() {
        setUpKiosk(host, listOf("s2"))
        compose.setContent {
            ZohoShiftsKioskTheme {
                ClockActionScreen(employee(listOf(kitchen), listOf(cook)), ClockStatus(null, null), "3333", Navigator(mutableStateListOf()))
            }
        }
        host.server.stop()
        compose.onNodeWithText("Clock in").performClick()
        compose.waitForText("No internet connection")
        compose.onNodeWithText("Clock in failed").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        assertTrue(compose.hasNoText("No internet connection"))
    }
}
