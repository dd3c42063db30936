package com.zoho.shifts.kiosk

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.host.KioskServer
import com.zoho.shifts.kiosk.util.EncryptedStorage
import com.zoho.shifts.kiosk.util.EnvConfig
import com.zoho.shifts.kiosk.util.Token
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessTokenTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun anUnreachableServerCanBeRetriedAndARefusedRefreshTokenLogsTheKioskOut() {
        setUpKiosk(host, listOf("s1"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Alice Admin")
            host.server.stop()
            compose.onNodeWithContentDescription("Switch Stores").performClick()
            compose.waitForText("No internet connection")

            // The server is back (at a new address, knowing the kiosk's refresh token): retry.
            val back = KioskServer.start()
            try {
                back.refreshTokens["kiosk-refresh"] = "org1"
                EnvConfig.shiftsBaseUrl = back.baseUrl
                EnvConfig.accountsBaseUrl = back.baseUrl
                Token.resetAccessToken()
                compose.onNodeWithText("Refresh").performClick()
                compose.waitForText("Alice Admin")

                // The refresh token is refused with invalid_code once the access token expires.
                back.refreshTokens.clear()
                Token.resetAccessToken()
                compose.onNodeWithContentDescription("Switch Stores").performClick()
                compose.waitForText("Sign in")
                assertNull(EncryptedStorage.getSecret())
            } finally {
                back.stop()
            }
        }
    }
}
