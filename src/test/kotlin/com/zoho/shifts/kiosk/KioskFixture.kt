package com.zoho.shifts.kiosk

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.model.AppDataModel
import com.zoho.shifts.kiosk.model.Organization
import com.zoho.shifts.kiosk.model.Schedule
import com.zoho.shifts.kiosk.util.EncryptedStorage
import com.zoho.shifts.kiosk.util.Token
import kotlinx.coroutines.runBlocking

/** Stores what signing in leaves behind (kiosk data and token secrets), as the app itself does. */
fun setUpKiosk(host: KioskHostRule, scheduleIds: List<String>, requirePhoto: Boolean = false) {
    ContextManager.context = ApplicationProvider.getApplicationContext()
    val orgJson = host.server.organizations[0]
    orgJson["require_photo"] = requirePhoto
    val org = MoshiUtil.fromJson<Organization>(Organization::class.java, MoshiUtil.moshi.adapter(Any::class.java).toJson(orgJson))!!
    host.server.refreshTokens["kiosk-refresh"] = org.id
    // A new process holds no access token of an earlier test's server, nor a refresh that its ended main thread left waiting.
    Token.resetAccessToken()
    Token.accessTokenAwait = null
    runBlocking {
        EncryptedStorage.putSecret("""{"refresh_token":"kiosk-refresh","client_secret":"cs","client_id":"ci"}""")
        AppDataManager.update(AppDataModel(org, org.schedules.filter { it.id in scheduleIds }, "us"))
    }
}

fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000) = try {
    waitUntil(timeoutMs) { onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty() }
} catch (e: Throwable) { println(onAllNodes(androidx.compose.ui.test.isRoot(), true).printToString(Int.MAX_VALUE)); throw e }

fun ComposeTestRule.hasNoText(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()

/** On Home: taps the employee's name and enters the PIN on the pad. */
fun ComposeTestRule.openAs(name: String, pin: String) {
    waitForText("Search names")
    waitForText(name)
    onNodeWithText(name).performClick()
    waitForText("Enter PIN")
    pin.forEach { onNodeWithText(it.toString()).performClick() }
}
