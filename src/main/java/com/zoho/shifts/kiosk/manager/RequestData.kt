/*
 * Describes one API call (method, path, body, query parameters and headers) and builds the URL and
 * header set that NetworkManager sends.
 */
package com.zoho.shifts.kiosk.manager

import com.zoho.shifts.kiosk.util.Token
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.RequestBody

class RequestData(
    val method: HttpMethod = HttpMethod.GET,
    private val path: String,
    val body: RequestBody? = getDefaultBody(method),
    val queryParams: Map<String, String?>? = null,
    val header: Headers? = null,
    private val isFullPathUrl: Boolean = false
) {

    /**
     * A relative path goes under the user's base URL. For example, path "x" with query a=1 gives
     * base/api/kiosk/x?a=1.
     */
    fun url() = (if (isFullPathUrl) path else "${AppDataManager.userData?.getTransformedShiftsUrl()}/api/kiosk/$path").addQueryParamToUrl()

    private fun getSchedules(): String? {
        // Ids are joined with ", ". With no user data, the header template writes the text null.
        return AppDataManager.userData?.user?.current_schedules?.joinToString {
            it.id
        }
    }

    /**
     * A caller-supplied header set replaces every default, Authorization included.
     */
    suspend fun headers() = header ?: Headers.Builder()
        .add("X-ZohoShifts-Device", "kiosk")
        .add("X-ZohoShifts-Client", "app_version=1.26,os=android")
        .add("content-type", "text/plain")
        .add("Authorization", "Zoho-oauthtoken ${Token.getToken()}")
        .add("X-ZohoShifts-Kiosk-Schedules", "${getSchedules()}")
        .build()

    private fun String.addQueryParamToUrl(): String {
        if (queryParams == null) {
            return this
        }
        val url = this.toHttpUrl().newBuilder()

        // A null value adds the key with no value part.
        queryParams.forEach { param ->
            url.addQueryParameter(param.key, param.value)
        }
        return url.build().toString()
    }
}
