/*
 * Hosts the Compose UI: it enables edge-to-edge, publishes the application context to
 * ContextManager, then renders MainActivitySingletons.appContentLambda; each resume runs the
 * Apptics version-alert check.
 */
package com.zoho.shifts.kiosk

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.ContextManager

// Saved state is only restored while a user is signed in
private fun canRestoreFromSavedInstanceState(): Boolean = AppDataManager.userData != null

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // Passing null when userData is null makes the activity start fresh instead of restoring
        // state saved during a signed-in session.
        super.onCreate(if (canRestoreFromSavedInstanceState()) savedInstanceState else null)
        ContextManager.context = applicationContext
        setContent {
            MainActivitySingletons.appContentLambda()
        }
    }
    override fun onResume() {
        super.onResume()
        AppticsInAppUpdates.checkAndShowVersionAlert(this)
    }
}
