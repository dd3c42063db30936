/*
 * Holds the service base URLs and client id as reassignable process-wide settings.
 */
package com.zoho.shifts.kiosk.util

object EnvConfig {
    var shiftsBaseUrl: String = "https://shifts.vendor.example"
    var accountsBaseUrl: String = "https://accounts.vendor.example"
    var clientId: String = "YOUR_CLIENT_ID"
}
