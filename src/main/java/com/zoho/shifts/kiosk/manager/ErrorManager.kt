/*
 * Turns exceptions into user-facing text, shows it as an error toast and can log the user out.
 * handleException ignores cancellation and passes everything else to exceptionMessage, which picks
 * the text by exception type and falls back to a generic resource string. A token error of
 * "invalid_code" also triggers a logout without token revocation. logout clears the access token,
 * stored secret and app data, and resets the language. It then returns to the login screen only
 * when a navigator has been assigned.
 */
package com.zoho.shifts.kiosk.manager

import android.util.Log
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.component.ToastManager
import com.zoho.shifts.kiosk.component.ToastType
import com.zoho.shifts.kiosk.model.Screen
import com.zoho.shifts.kiosk.util.EncryptedStorage
import com.zoho.shifts.kiosk.util.Token
import com.zoho.shifts.kiosk.util.WfmException
import com.zoho.shifts.kiosk.util.WfmNetworkException
import com.zoho.shifts.kiosk.util.WfmSsoKitException
import com.zoho.shifts.kiosk.util.WfmTokenException
import java.util.concurrent.CancellationException

object ErrorManager {
    var navigator: Navigator<Screen>? = null


    suspend fun handleException(exception: Exception) {
        // Cancelled work returns silently, so no toast is shown for it.
        if (exception is CancellationException) {
            return
        }
        val message: String = exceptionMessage(exception)
        ToastManager.show(message, ToastType.Error)
    }

    suspend fun exceptionMessage(exception: Exception): String {
        val message: String

        if (exception is WfmNetworkException) {
            message = exception.networkError.message

        } else if (exception is WfmTokenException) {
            if (exception.error == "invalid_code") {
                // Logout failures are only logged, so the error message is still returned.
                try {
                    logout(false)
                } catch (e: Exception) {
                    Log.d("Exception in logout", "${e.message}")
                }
            }
            message = exception.error

        } else if (exception is WfmSsoKitException) {
            message = "${exception.errorCode}"

        } else if (exception is WfmException) {
            message = exception.code

        } else {
            message = ContextManager.getString(R.string.something_went_wrong)
        }
        return message
    }


    suspend fun logout(shouldRevokeToken: Boolean = true) {
        if (shouldRevokeToken) {
            Token.revokeToken()
        }

        Token.resetAccessToken()
        EncryptedStorage.removeSecret()
        AppDataManager.reset()
        setDefaultSystemLanguage()
        navigator?.clearAndPush(Screen.Login(true))
    }
}
