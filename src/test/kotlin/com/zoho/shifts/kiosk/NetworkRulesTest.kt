/*
 * Tests the token, request, error and settings helpers directly, mostly without UI, against the
 * server that KioskHostRule starts for each test. kiosk() stores and loads kiosk data and clears
 * any cached access token, so each test starts with none cached. Several tests stop that server
 * mid-test to reach the offline paths. The last tests build activities with Robolectric to check
 * the SSO redirect and the resume check.
 */
package com.zoho.shifts.kiosk

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ErrorManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.Navigator
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.manager.getNetworkExceptionFromErrorResponse
import com.zoho.shifts.kiosk.model.Message
import com.zoho.shifts.kiosk.model.NetworkErrorModel
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.screen.privacy.getUsageAndCrashStatus
import com.zoho.shifts.kiosk.screen.privacy.setUsageAndCrashStatus
import com.zoho.shifts.kiosk.util.MultiDc
import com.zoho.shifts.kiosk.util.Token
import com.zoho.shifts.kiosk.util.WfmException
import com.zoho.shifts.kiosk.util.WfmNetworkException
import com.zoho.shifts.kiosk.util.WfmSsoKitException
import com.zoho.shifts.kiosk.util.WfmTokenException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    /**
     * Only the host rule is used here, since most tests drive no Compose UI.
     */
    @get:Rule
    val host = KioskHostRule()

    private fun kiosk() {
        setUpKiosk(host, listOf("s1"))
        // load reads the stored kiosk data into memory, which the header and URL code below reads.
        runBlocking { AppDataManager.load() }
        // Clears any token cached by an earlier call, so that the token counts below start from
        // zero.
        Token.resetAccessToken()
    }

    @Test
    fun anAccessTokenIsFetchedOnceForCallersTogetherAndAgainOnceExpired() = runBlocking {
        kiosk()
        // Both calls start before either finishes, yet the server issues a single token, so the
        // second caller waits on the first fetch.
        val tokens = listOf(async { Token.getToken() }, async { Token.getToken() }).awaitAll()
        assertEquals(1, host.server.accessTokens.size)
        assertEquals(tokens[0], tokens[1])
        Token.getToken()
        assertEquals(1, host.server.accessTokens.size)
        // A lifetime of a minute or less counts as expired at once.
        host.server.accessTokenLifetimeSec = 60
        Token.resetAccessToken()
        Token.getToken()
        Token.getToken()
        // Before the lifetime change there was 1 token. After the reset, each of the two calls
        // finds its token already expired and fetches again, so the count goes 1 → 3.
        assertEquals(3, host.server.accessTokens.size)
    }

    @Test
    fun aFailedRefreshIsNotReplayedToTheNextCaller() = runBlocking {
        kiosk()
        // With the server down, the refresh fails and getToken throws.
        host.server.stop()
        assertTrue(runCatching { Token.getToken() }.isFailure)
        val back = com.zoho.shifts.kiosk.host.KioskServer.start()
        back.refreshTokens["kiosk-refresh"] = "org1"
        // Pointing the accounts URL at the new server lets the next refresh reach it; getting that
        // server's only token shows the earlier failure was not kept.
        com.zoho.shifts.kiosk.util.EnvConfig.accountsBaseUrl = back.baseUrl
        val token = Token.getToken()
        back.stop()
        assertEquals(back.accessTokens.keys.single(), token)
    }

    @Test
    fun errorMessagesFollowTheKindOfFailure() = runBlocking {
        kiosk()
        val stack = mutableStateListOf<Screen>(Screen.Home)
        // A navigator on a state list lets the test see where ErrorManager navigates.
        ErrorManager.navigator = Navigator(stack)
        assertEquals("Incorrect PIN", ErrorManager.exceptionMessage(WfmNetworkException(NetworkErrorModel("Incorrect PIN"), 400)))
        assertEquals("user_cancelled", ErrorManager.exceptionMessage(WfmSsoKitException(IAMErrorCodes.user_cancelled)))
        assertEquals("Fetch_User_Code_Error", ErrorManager.exceptionMessage(WfmException("Fetch_User_Code_Error")))
        // Exceptions outside the app's own types get the generic message.
        assertEquals("Something went wrong", ErrorManager.exceptionMessage(IllegalStateException()))
        // None of the errors above changes the screen stack.
        assertEquals(listOf<Screen>(Screen.Home), stack)
        assertEquals("invalid_code", ErrorManager.exceptionMessage(WfmTokenException("invalid_code")))
        // Only the token error replaces the stack with the login screen.
        assertEquals(listOf<Screen>(Screen.Login(true)), stack)
    }

    @Test
    fun aServerErrorGivesItsMessageAndAnUnreadableOrBrokenOffOneAGenericOne() {
        kiosk()
        // Builds a 500 response around the given body, with just enough request data for OkHttp to
        // accept it.
        fun response(body: String) = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(500).message("error").body(body.toResponseBody()).build()
        assertEquals("Boom", getNetworkExceptionFromErrorResponse(response("""{"message":"Boom"}""")).networkError.message)
        val unreadable = getNetworkExceptionFromErrorResponse(response("<html>oops</html>"))
        // A body that is not readable JSON keeps the HTTP code 500 but gets the generic message.
        assertEquals("Unknown error from server" to 500, unreadable.networkError.message to unreadable.httpCode)
        host.server.stop()
        // The server is stopped, so the connection fails and the call reports no connection.
        val offline = runCatching { runBlocking { NetworkManager.make(RequestData(path = "schedules"), Message::class.java) } }
        assertEquals("No internet connection", (offline.exceptionOrNull() as WfmNetworkException).networkError.message)
        val cutOff = MockWebServer()
        // The socket policy drops the connection after the headers, partway through the body.
        cutOff.enqueue(MockResponse().setBody("""{"message":"Clocked in"}""").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        // The timeout bounds the call in case a broken body hangs it.
        val broken = runCatching { runBlocking { withTimeout(5_000) {
            NetworkManager.make(RequestData(path = cutOff.url("/").toString(), header = Headers.headersOf(), isFullPathUrl = true), Message::class.java)
        } } }
        cutOff.shutdown()
        // as? turns any other exception type into null, so it fails the assertion rather than
        // throwing a cast error.
        assertEquals("No internet connection", (broken.exceptionOrNull() as? WfmNetworkException)?.networkError?.message)
    }

    @Test
    fun requestsGoToTheKiosksServerWithItsHeadersUnlessGivenOthers() = runBlocking {
        kiosk()
        val request = RequestData(path = "status", queryParams = mapOf("q" to "a b"))
        // A relative path is joined to the server's /api/kiosk/ base, and the space in the query
        // value is encoded as %20.
        assertEquals("${host.server.baseUrl}/api/kiosk/status?q=a%20b", request.url())
        val headers = request.headers()
        // The schedule header lists the kiosk's schedule ids, here only "s1".
        assertEquals("s1", headers["X-ZohoShifts-Kiosk-Schedules"])
        assertTrue(headers["Authorization"]!!.startsWith("Zoho-oauthtoken "))
        val full = RequestData(HttpMethod.POST, "http://127.0.0.1:1/x", header = Headers.headersOf("a", "b"), isFullPathUrl = true)
        // A full URL is used as given, and with headers supplied no Authorization header is added.
        assertEquals("http://127.0.0.1:1/x" to null, full.url() to full.headers()["Authorization"])
    }

    @Test
    fun dataCentresRewriteOnlyZohoComHosts() {
        // For eu, the .com accounts domain becomes .eu and the path is kept.
        assertEquals("https://accounts.zoho.eu/oauth", MultiDc.getTransformedUrl("eu", "https://accounts.zoho.com/oauth"))
        assertEquals("https://accounts.zohocloud.ca", MultiDc.getTransformedUrl("ca", "https://accounts.zoho.com"))
        assertEquals("https://accounts.zoho.com", MultiDc.getTransformedUrl("us", "https://accounts.zoho.com"))
        // A host that only contains the domain name, and the local server's URL below, are left
        // unchanged.
        assertEquals("https://a.localzoho.com", MultiDc.getTransformedUrl("eu", "https://a.localzoho.com"))
        assertEquals(host.server.baseUrl, MultiDc.getTransformedUrl("eu", host.server.baseUrl))
    }

    @Test
    fun theSwitchesMapToOneTrackingStateAndBack() {
        AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII)
        // Crash tracking alone maps to usage off and crash on.
        assertEquals(false to true, getUsageAndCrashStatus())
        setUsageAndCrashStatus(true, true)
        // Turning both switches on maps to the state with usage and crash tracking but without
        // PII.
        assertEquals(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII, AppticsSettings.getTrackingStatus())
        setUsageAndCrashStatus(false, false)
        assertEquals(false to false, getUsageAndCrashStatus())
    }

    @Test
    fun theSsoRedirectIsHandedToTheSignInSdk() {
        // An incoming view intent with the app's redirect scheme and a code query.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("zohoshiftskiosk://oauth?code=abc"))
        val activity = Robolectric.buildActivity(HandleSsoRedirectActivity::class.java, redirect).setup().get()
        // The sign-in SDK must receive the redirect URI exactly as it arrived.
        assertEquals("zohoshiftskiosk://oauth?code=abc", IAMOAuth2SDK.getInstance(activity).lastRedirect)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theUpdateCheckOnResumeShowsNothing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pausing and resuming runs the update check that happens on resume; no dialog may appear
        // from it.
        controller.pause().resume()
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog())
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MainApplication)
    }
}
