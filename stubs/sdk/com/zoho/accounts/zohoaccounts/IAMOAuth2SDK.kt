// Stand-in for the sign-in SDK (a sign-in service that can't be had here): the called members only.
// The account chooser signs one user in at once and hands back a token.
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import java.util.UUID

class IAMOAuth2SDK private constructor() {

    interface OnLogoutListener {
        fun onLogoutSuccess()
        fun onLogoutFailed()
    }

    class UserData(val location: String)

    var currentUser: UserData? = null
        private set

    val isUserSignedIn: Boolean get() = currentUser != null

    private var token: IAMToken? = null

    /** The last redirect handed over by the app, as the SDK would receive it. */
    var lastRedirect: String? = null
        private set

    fun init(clientId: String, appName: String, accountsUrl: String, redirectScheme: String, scopes: String, showLog: Boolean) {}

    fun presentAccountChooser(activity: Activity, callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        chooserError?.let { return callback.onTokenFetchFailed(it) }
        currentUser = UserData(location)
        token = IAMToken(UUID.randomUUID().toString())
        callback.onTokenFetchComplete(token)
    }

    fun getToken(callback: IAMTokenCallback) {
        val t = token
        if (t == null) callback.onTokenFetchFailed(IAMErrorCodes.no_user) else callback.onTokenFetchComplete(t)
    }

    fun logoutAndRemoveCurrentUser(listener: OnLogoutListener) {
        currentUser = null
        token = null
        listener.onLogoutSuccess()
    }

    fun transformURL(url: String): String = url

    fun handleRedirection(activity: Activity) {
        lastRedirect = activity.intent?.dataString
        activity.finish()
    }

    companion object {
        /** The data centre of the signed-in user. */
        var location: String = "us"
        /** When set, the account chooser fails with this code (a user who cancels, say). */
        var chooserError: IAMErrorCodes? = null
        private val instance = IAMOAuth2SDK()

        @JvmStatic
        fun getInstance(context: Context?): IAMOAuth2SDK = instance
    }
}
