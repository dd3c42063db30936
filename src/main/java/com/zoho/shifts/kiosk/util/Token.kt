/*
 * Keeps an OAuth access token and its expiry in memory, and gets a new one from the accounts
 * server's token endpoint with the stored client id, secret and refresh token. getToken returns
 * the cached token while it has not expired. Otherwise it starts fetchAccessToken in a Deferred
 * kept in accessTokenAwait, so callers that arrive during the fetch await the same request.
 * resetAccessToken clears the cache, and revokeToken asks the server to revoke the stored refresh
 * token.
 */
package com.zoho.shifts.kiosk.util

import com.zoho.shifts.kiosk.manager.AppDataManager
import com.zoho.shifts.kiosk.manager.HttpMethod
import com.zoho.shifts.kiosk.manager.NetworkManager
import com.zoho.shifts.kiosk.manager.RequestData
import com.zoho.shifts.kiosk.model.RevokeToken
import com.zoho.shifts.kiosk.model.TokenModel
import java.time.ZonedDateTime
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.Headers

object Token {

    /**
     * Set only while a fetch is running; getToken clears it after each await, whether the await
     * succeeds or fails.
     */
    internal var accessTokenAwait: Deferred<String?>? = null

    private var accessToken: String? = null
    private var expiresAt: ZonedDateTime? = null

    private fun setAccessToken(accessToken: String, expiresInSec: Int) {
        this.accessToken = accessToken
        // For example, expires_in 3600 is cut to 3540 before this call, so the token expires 59
        // minutes from now.
        this.expiresAt = DateTimeUtil.userTzNow().plusSeconds(expiresInSec.toLong())
    }

    fun resetAccessToken() {
        accessToken = null
        expiresAt = null
    }

    /**
     * True only when a token is cached and the current time is before expiresAt.
     */
    private fun isValidAccessToken(): Boolean {
        return accessToken != null && DateTimeUtil.userTzNow()
            .isBefore(expiresAt)
    }

    suspend fun getToken(): String? {
        return if (isValidAccessToken()) {
            accessToken
        } else if (null == accessTokenAwait &&
            !isValidAccessToken()
        ) {
            try {
                // coroutineScope returns only after the async block finishes. Until then
                // accessTokenAwait is set, so other callers take the else branch and await it.
                coroutineScope {
                    accessTokenAwait = async {
                        fetchAccessToken()
                    }
                }
                val token = accessTokenAwait?.await()
                accessTokenAwait = null
                token
            } catch (e: Exception) {
                // Clearing the shared Deferred lets the next call start a fresh fetch instead of
                // awaiting the same failure again.
                accessTokenAwait = null
                throw e
            }
        } else {
            // A fetch is already running, so wait for its result; if accessTokenAwait is null by
            // now, this returns null.
            try {
                val token = accessTokenAwait?.await()
                accessTokenAwait = null
                token
            } catch (e: Exception) {
                accessTokenAwait = null
                throw e
            }

        }
    }

    /**
     * Parameters for the refresh_token grant; a null secret or a missing field gives null values.
     */
    private fun generateQueryParam(): Map<String, String?> {
        val secret = EncryptedStorage.getSecret()
        return mapOf(
            "grant_type" to "refresh_token",
            "client_id" to secret?.client_id,
            "client_secret" to secret?.client_secret,
            "refresh_token" to secret?.refresh_token
        )
    }


    internal suspend fun fetchAccessToken(): String? {
        val networkData = NetworkManager.make(
            RequestData(
                HttpMethod.POST,
                "${AppDataManager.userData?.getTransformedAccountsUrl()}/oauth/v2/token",
                queryParams = generateQueryParam(),
                header = orgTokenHeader(),
                isFullPathUrl = true
            ),
            TokenModel::class.java
        )
        // An error field in the response takes priority over any token it carries.
        if (null != networkData.error) {
            throw WfmTokenException(networkData.error)
        }
        setAccessToken(networkData.access_token!!, normalizeExpiresInSec(getExpiresInSec(networkData)))
        return networkData.access_token
    }

    /**
     * Uses expires_in_sec when present, else expires_in; throws if both are null.
     */
    private fun getExpiresInSec(oAuthResponse: TokenModel) =
        oAuthResponse.expires_in_sec ?: oAuthResponse.expires_in!!


    /**
     * The response is ignored, and the cached access token stays in place.
     */
    suspend fun revokeToken() {
        val secret = EncryptedStorage.getSecret()
        NetworkManager.make(
            RequestData(
                HttpMethod.POST,
                "${AppDataManager.userData?.getTransformedAccountsUrl()}/oauth/v2/token/revoke",
                queryParams = mapOf(
                    "token" to secret?.refresh_token
                ),
                header = orgTokenHeader(),
                isFullPathUrl = true
            ),
            RevokeToken::class.java
        )

    }

    private fun orgTokenHeader(): Headers {
        return Headers.Builder().add("content-type", "application/x-www-form-urlencoded").build()
    }

    private fun normalizeExpiresInSec(expiresInSec: Int): Int {
        //we refresh 60 seconds before expire
        return expiresInSec - 60
    }


}
