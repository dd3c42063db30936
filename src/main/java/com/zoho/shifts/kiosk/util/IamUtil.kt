/*
 * Wraps the sign-in SDK's callback API in suspend functions so coroutines can log in, fetch an
 * access token and sign out, and it reads the signed-in user's location synchronously. Each
 * suspend method builds its SDK client from ContextManager.context and turns the success callback
 * into a resumed value. It turns the failure callback into a thrown WfmSsoKitException.
 */
package com.zoho.shifts.kiosk.util

import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.shifts.kiosk.manager.ContextManager
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object IamUtil {

    /**
     * Suspends until the account chooser finishes: returns on success and throws
     * WfmSsoKitException carrying the SDK error code on failure. Cancelling the caller ends the
     * wait at once.
     */
    suspend fun login(activityContext: AppCompatActivity) {
        return suspendCancellableCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context).presentAccountChooser(activityContext, object : IAMTokenCallback() {
                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    // The isActive checks skip resuming once the waiting caller has been
                    // cancelled, because the chooser may still report back after the caller
                    // stopped waiting.
                    if (continuation.context.isActive)
                        continuation.resume(Unit)
                }

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    if (continuation.context.isActive)
                        // A null error code from the SDK is replaced by general_error so the
                        // exception always carries a code.
                        continuation.resumeWithException(WfmSsoKitException(errorCode ?: IAMErrorCodes.general_error))
                }

                override fun onTokenFetchInitiated() {}
            })
        }
    }

    suspend fun getToken(): String? {
        // Unlike login, this wait is not cancellable: the caller stays suspended until the SDK
        // reports success or failure.
        return suspendCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context).getToken(object : IAMTokenCallback() {
                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    // Resumes with the token string itself, so callers get a plain String rather
                    // than the SDK token object.
                    continuation.resume(iamToken!!.token)
                }

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    continuation.resumeWithException(WfmSsoKitException(errorCode ?: IAMErrorCodes.general_error))
                }

                override fun onTokenFetchInitiated() {}
            })
        }
    }

    /**
     * Suspends until the current user has been logged out and removed from the SDK.
     */
    suspend fun signOut() {
        return suspendCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context).logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {
                override fun onLogoutSuccess() {
                    continuation.resume(Unit)
                }

                override fun onLogoutFailed() {
                    // The logout listener reports no reason, so every failure is raised as
                    // general_error.
                    continuation.resumeWithException(WfmSsoKitException(IAMErrorCodes.general_error))
                }
            })
        }
    }

    /**
     * Returns null when no user is signed in, because currentUser is then null.
     */
    fun getLocation(): String? {
        return IAMOAuth2SDK.getInstance(ContextManager.context).currentUser?.location
    }
}
