/*
 * Runs once at process start to lock the app into light mode, configure the IAM OAuth2 SDK for
 * sign-in, and start Apptics with setResetOnDCSwitch turned on.
 */
package com.zoho.shifts.kiosk

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.common.Apptics
import com.zoho.shifts.kiosk.util.EnvConfig

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        initializeSso()
        Apptics.setResetOnDCSwitch(true)
        Apptics.init(this)
    }

    private fun initializeSso() {
        val scopesForSSO = arrayOf(
            "ZohoShifts.kiosk.READ",
            "ZohoShifts.kiosk.CREATE",
            "ZohoShifts.kiosk.UPDATE",
            "ZohoShifts.kiosk.DELETE"
        )
        // The init call takes the four scopes as one comma-joined string, such as
        // "ZohoShifts.kiosk.READ,ZohoShifts.kiosk.CREATE,…" with no spaces between them.
        val scopesList = scopesForSSO.joinToString(",")

        IAMOAuth2SDK.getInstance(applicationContext).init(
            EnvConfig.clientId,
            getString(R.string.app_name),
            EnvConfig.accountsBaseUrl,
            "zohoshiftskiosk",
            scopesList,
            false
        )
    }
}
