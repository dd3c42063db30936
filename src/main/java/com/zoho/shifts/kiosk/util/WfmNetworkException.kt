/*
 * Wraps a parsed network error model and an optional HTTP status.
 */
package com.zoho.shifts.kiosk.util

import com.zoho.shifts.kiosk.model.NetworkErrorModel

class WfmNetworkException constructor(val networkError: NetworkErrorModel,val httpCode: Int? = null) : Exception() {
}
