@file:JvmName("NetworkManagerKt")

package com.zoho.shifts.kiosk.manager

import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.model.NetworkErrorModel
import com.zoho.shifts.kiosk.util.WfmNetworkException
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

fun getDefaultBody(method: HttpMethod): RequestBody? {
    // OkHttp rejects a POST with a null body, so an empty body is sent instead.
    return if (method == HttpMethod.POST) {
        ByteArray(0).toRequestBody()
    } else {
        null
    }
}

fun getNetworkExceptionFromErrorResponse(errorResponse: Response): WfmNetworkException {
    // Any failure to read or parse the error body falls back to a generic message, keeping the
    // HTTP status code.
    return try {
        val network = MoshiUtil.moshi.adapter(NetworkErrorModel::class.java)
            .fromJson(errorResponse.body!!.string())!!
        WfmNetworkException(network, errorResponse.code)
    } catch (e: Exception) {
        WfmNetworkException(
            NetworkErrorModel(
                ContextManager.getString(R.string.unknown_error_from_server)
            ), errorResponse.code
        )
    }
}

fun getNetworkExceptionFromOtherError(): WfmNetworkException {
    val networkErrorModel = NetworkErrorModel(
        message = ContextManager.getString(R.string.no_internet_connection)
    )
    return WfmNetworkException(networkErrorModel)
}
