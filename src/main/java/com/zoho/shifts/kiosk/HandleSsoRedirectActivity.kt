/*
 * Hands this activity to the IAM OAuth2 SDK's redirection handler as soon as the sign-in redirect
 * opens it.
 */
package com.zoho.shifts.kiosk

import android.app.Activity
import android.os.Bundle
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class HandleSsoRedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)
        IAMOAuth2SDK.getInstance(this).handleRedirection(this)
    }
}
