/*
 * Thrown by Token.fetchAccessToken with the error string from the token endpoint.
 */
package com.zoho.shifts.kiosk.util

class WfmTokenException constructor(val error: String) : Exception() {
}
