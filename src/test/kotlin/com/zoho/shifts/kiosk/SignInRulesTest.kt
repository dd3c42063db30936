package com.zoho.shifts.kiosk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.util.IamUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

    /**
     * The host rule is outermost, so the server is started and EnvConfig points at it before the
     * compose rule launches MainActivity. The server is stopped only after the activity is torn
     * down.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @After
    fun resetChooser() {
        IAMOAuth2SDK.chooserError = null
    }

    /**
     * Both callers drop the second organization first, so sign-in goes straight to the schedule
     * list, and this waits for one of its schedules.
     */
    private fun signInToSchedules() {
        compose.waitForText("Sign in")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitForText("Front of house")
    }

    @Test
    fun aSingleOrganizationThatCanSetUpAKioskSkipsTheOrganizationPicker() {
        (host.server.organizations as MutableList).removeAt(1)
        signInToSchedules()
        // With one organization left, the absence of "Next" shows that the organization picker was
        // never offered.
        assertTrue(compose.hasNoText("Next"))
    }

    @Test
    fun schedulesOfAnotherTimezoneCannotBeAdded() {
        compose.waitForText("Sign in")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitForText("Riverside Cafe")
        compose.onNodeWithText("Riverside Cafe").performClick()
        compose.onNodeWithText("Next").performClick()
        compose.waitForText("London pop-up")
        // Front of house is picked first, so London pop-up is the second pick, the one that is
        // refused and left disabled.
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
        // Stopping the server after the picks makes the Finish call fail to connect; the picker
        // must show that failure as its message.
        host.server.stop()
        compose.onNodeWithText("Finish").performClick()
        compose.waitForText("No internet connection")
        // A failed setup call must leave no user data stored.
        assertNull(AppDataManager.userData)
    }

    @Test
    fun aCancelledSignInIsSilentAndOtherSignInErrorsShowAnAlert() {
        IAMOAuth2SDK.chooserError = IAMErrorCodes.user_cancelled
        compose.waitForText("Sign in")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitForIdle()
        assertTrue(compose.hasNoText("user_cancelled"))
        IAMOAuth2SDK.chooserError = IAMErrorCodes.general_error
        // The Sign in button is still shown after the silent cancel; a general error must now
        // surface as an alert.
        compose.onNodeWithText("Sign in").performClick()
        compose.waitForText("general_error")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Sign in").assertIsDisplayed()
    }

    @Test
    fun aSignInWhoseCallerIsCancelledEndsInsteadOfWaitingForever() = runBlocking {
        // Unconfined runs the body at once on this thread; cancel() marks this coroutine cancelled
        // before login starts, as when the caller leaves mid-sign-in.
        val signIn = CoroutineScope(Dispatchers.Unconfined).launch {
            cancel() // the caller goes away while the account chooser is open
            IamUtil.login(compose.activity)
        }
        // join fails with a timeout after 5 seconds if login never returns for a caller that is
        // already cancelled.
        withTimeout(5_000) { signIn.join() }
        assertTrue(signIn.isCancelled)
    }
}
