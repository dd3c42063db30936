package com.zoho.shifts.kiosk.manager

/**
 * Enumeration representing HTTP methods.
 * Define the supported HTTP methods used in the application.
 */
enum class HttpMethod {
    /**
     * Only these two methods are supported; callers cannot express any other.
     */
    GET,
    POST
}
