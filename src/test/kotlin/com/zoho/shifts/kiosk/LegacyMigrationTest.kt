/*
 * Checks that a kiosk left by the older app opens straight to home. The test writes the old
 * key-value SQLite database and a stored secret, then launches MainActivity without setUpKiosk, so
 * any kiosk data must come from migration. It then checks that migration into DataStore does not
 * run a second time.
 */
package com.zoho.shifts.kiosk

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zoho.shifts.kiosk.host.KioskHostRule
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.util.DataStoreUtil
import com.zoho.shifts.kiosk.util.EncryptedStorage
import com.zoho.shifts.kiosk.util.appDataKey
import com.zoho.shifts.kiosk.util.migrateKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyMigrationTest {
    private val host = KioskHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(host).around(compose)

    /**
     * The older app's stored context holds an org with no schedules and a current schedule "s2",
     * which migration must turn into the kiosk's schedule list.
     */
    private val oldAppContext = """{"current_org":{"id":"org1","name":"Riverside Cafe","schedules":[],"time_format":"12_hr",
        "language_code":"en","can_setup_kiosk":true,"setup_kiosk_error":null},
        "current_schedule":{"id":"s2","name":"Kitchen","timezone":"America/New_York"},"data_center":"us"}"""

    @Test
    fun aKioskOfTheOlderAppOpensHomeOnceMigrated() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // What the older app left behind: its key-value database and its stored secrets.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("RKStorage").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE catalystLocalStorage (key TEXT PRIMARY KEY, value TEXT NOT NULL)")
            db.insert("catalystLocalStorage", null, ContentValues().apply { put("key", "APP_CONTEXT"); put("value", oldAppContext) })
        }
        // The server must know the legacy refresh token, or the app gets no access token after
        // migration.
        host.server.refreshTokens["legacy-refresh"] = "org1"
        // ContextManager needs a context before EncryptedStorage can store the secret.
        ContextManager.context = app
        runBlocking {
            EncryptedStorage.putSecret("""{"refresh_token":"legacy-refresh","client_secret":"cs","client_id":"ci"}""")
        }

        ActivityScenario.launch(MainActivity::class.java).use {
            // The home list fills only after both migration and the token exchange succeed. The
            // name absent at the next line shows that the list follows the migrated schedule.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Carol Cook")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodes(hasText("Alice Admin")).fetchSemanticsNodes().isEmpty())
            // The old current_schedule becomes the single entry of current_schedules.
            assertEquals(listOf("s2"), AppDataManager.userData!!.user.current_schedules.map { it.id })
            runBlocking {
                assertEquals("true", DataStoreUtil.getValueForKey(migrateKey))
                // Done once: cleared kiosk data is not brought back from the old database.
                AppDataManager.reset()
                AppDataManager.migrateAsyncStorageToDataStore()
                // The old database row is still there, so a null here shows that the second call
                // did not read it again.
                assertNull(DataStoreUtil.getValueForKey(appDataKey))
            }
        }
    }
}
