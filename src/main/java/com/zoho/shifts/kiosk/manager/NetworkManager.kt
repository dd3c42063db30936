/*
 * Sends HTTP requests through one shared OkHttp client and decodes the response text into typed
 * objects with Moshi. make builds the request from RequestData, and process suspends until
 * OkHttp's asynchronous callback fires. The adapter for the requested type then decodes the body
 * string. Failures arrive as WfmNetworkException: a non-2xx reply carries the server's error model
 * and status code, and transport errors carry a localized no-connection message.
 */
package com.zoho.shifts.kiosk.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.zoho.shifts.kiosk.R
import com.zoho.shifts.kiosk.model.NetworkErrorModel
import com.zoho.shifts.kiosk.util.WfmNetworkException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object NetworkManager {

    /**
     * At NONE the logging interceptor records nothing.
     */
    private val loggingLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

    private val logging = HttpLoggingInterceptor().setLevel(loggingLevel)

    private val httpClient = OkHttpClient.Builder().addInterceptor(logging).build()

    private suspend fun buildRequest(requestData: RequestData): String {
        val builder = Request.Builder()
            .url(requestData.url())
            .method(requestData.method.toString(), requestData.body)
        val headers = requestData.headers()
        // Suspends until the body has been read as a string or an error has been thrown.
        return process(httpClient, builder.headers(headers).build())
    }

    suspend fun <T> make(
        requestData: RequestData,
        responseType: Class<T>,
    ): T {
        val adapter = MoshiUtil.moshi.adapter(responseType)
        // The !! throws if the body decodes to JSON null.
        return adapter.fromJson(buildRequest(requestData))!!
    }

    @Throws(IOException::class)
    suspend fun <T: Any> make(
        requestData: RequestData,
        responseType: ParameterizedType
    ): T {
        // Uses a fresh Moshi with only built-in adapters instead of the shared MoshiUtil instance.
        // The ParameterizedType lets callers decode generic shapes such as a list of a model.
        val adapter: JsonAdapter<T> = Moshi.Builder().build().adapter(responseType)
        return adapter.fromJson(buildRequest(requestData))!!
    }

    // Runs the call asynchronously and cancels it when the coroutine is cancelled.
    private suspend fun process(client: OkHttpClient, request: Request): String {
        return suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)

            continuation.invokeOnCancellation {
                call.cancel()
            }

            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The IOException's detail is dropped, and every transport failure reports the
                    // same no-connection message.
                    continuation.resumeWithException(getNetworkExceptionFromOtherError())
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every branch.
                    response.use {
                        // isSuccessful means status 200 to 299. Any other code, such as 404,
                        // becomes an error that carries that code.
                        if (!response.isSuccessful) {
                            continuation.resumeWithException(
                                getNetworkExceptionFromErrorResponse(response)
                            )
                        } else try {
                            continuation.resume(response.body!!.string())
                        } catch (e: IOException) {
                            // A body cut off mid-read fails like a lost connection.
                            onFailure(call, e)
                        }
                    }
                }
            })
        }
    }
}

fun getDefaultBody(method: HttpMethod): RequestBody? {
    // POST gets an empty body because OkHttp rejects a POST with a null body. Other methods send
    // no body.
    return if (method == HttpMethod.POST) {
        ByteArray(0).toRequestBody()
    } else {
        null
    }
}

fun getNetworkExceptionFromErrorResponse(errorResponse: Response): WfmNetworkException {
    return try {
        // A missing body, malformed JSON or a null result falls to the catch, which keeps the
        // status code but uses a generic message.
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
