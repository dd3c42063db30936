/*
 * Walks the whole first run against the local server: sign in, pick an organization, pick two
 * schedules, finish, then check Home's employees and what the app stored.
 */
package com.zoho.shifts.kiosk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.util.EncryptedStorage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartAndSignInTest {
    private val host = KioskHostRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun signInSetsUpTheKioskAndOpensHome() {
        compose.waitForText("Sign in")
        // The privacy policy text sits on the first screen alongside Sign in.
        compose.onNodeWithText("Privacy policy").assertIsDisplayed()
        compose.onNodeWithText("Sign in").performClick()
        // Two organizations: the picker shows them, the one that can't set up a kiosk says why.
        compose.waitForText("Harbor Logistics")
        compose.onNodeWithText("You are not an admin of this organization").assertIsDisplayed()
        compose.onNodeWithText("Riverside Cafe").performClick()
        // Next leads to the chosen organization's schedules.
        compose.onNodeWithText("Next").performClick()
        compose.waitForText("Front of house")
        compose.onNodeWithText("Front of house").performClick()
        compose.onNodeWithText("Kitchen").performClick()
        compose.onNodeWithText("Finish").performClick()
        // Home lists the employees of both schedules, fetched with the stored refresh token.
        compose.waitForText("Carol Cook")
        compose.onNodeWithText("Alice Admin").assertIsDisplayed()
        // The saved user holds both picked schedules, as ids s1 then s2.
        assertEquals(listOf("s1", "s2"), AppDataManager.userData!!.user.current_schedules.map { it.id })
        // single() also proves that the server issued exactly one refresh token, and the app must
        // have stored that very token.
        assertEquals(host.server.refreshTokens.keys.single(), EncryptedStorage.getSecret()!!.refresh_token)
    }
}
