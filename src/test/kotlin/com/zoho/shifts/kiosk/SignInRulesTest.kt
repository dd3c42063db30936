package com.zoho.shifts.kiosk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {
    private val host = KioskHostRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @After
    fun resetChooser() {
        IAMOAuth2SDK.chooserError = null
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun signInToSchedules() {
        waitFor("Sign in")
        compose.onNodeWithText("Sign in").performClick()
        waitFor("Front of house")
    }

    @Test
    fun aSingleOrganizationThatCanSetUpAKioskSkipsTheOrganizationPicker() {
        (host.server.organizations as MutableList).removeAt(1)
        signInToSchedules()
        assertTrue(compose.onAllNodes(hasText("Next")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun schedulesOfAnotherTimezoneCannotBeAdded() {
        waitFor("Sign in")
        compose.onNodeWithText("Sign in").performClick()
        waitFor("Riverside Cafe")
        compose.onNodeWithText("Riverside Cafe").performClick()
        compose.onNodeWithText("Next").performClick()
        waitFor("London pop-up")
        compose.onNodeWithText("Front of house").performClick()
        compose.onNodeWithText("London pop-up").performClick()
        compose.onNodeWithText("Selected schedules must have the same timezone").assertIsDisplayed()
        compose.onNodeWithText("London pop-up").assertIsNotEnabled()
    }

    @Test
    fun aFailedCallShowsItsMessageInTheSchedulePicker() {
        (host.server.organizations as MutableList).removeAt(1)
        signInToSchedules()
        compose.onNodeWithText("Kitchen").performClick()
        host.server.stop()
        compose.onNodeWithText("Finish").performClick()
        waitFor("No internet connection")
        assertNull(AppDataManager.userData)
    }

    @Test
    fun aCancelledSignInIsSilentAndOtherSignInErrorsShowAnAlert() {
        IAMOAuth2SDK.chooserError = IAMErrorCodes.user_cancelled
        waitFor("Sign in")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText("user_cancelled")).fetchSemanticsNodes().isEmpty())
        IAMOAuth2SDK.chooserError = IAMErrorCodes.general_error
        compose.onNodeWithText("Sign in").performClick()
        waitFor("general_error")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Sign in").assertIsDisplayed()
    }
}
