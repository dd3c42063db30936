/*
 * Holds the parsed app data with an optional current kiosk, and derives the clock format, the
 * timezone and data-center-specific URLs from it.
 */
package com.zoho.shifts.kiosk.manager

import com.zoho.shifts.kiosk.model.AppDataModel
import com.zoho.shifts.kiosk.model.CurrentKiosk
import com.zoho.shifts.kiosk.util.EnvConfig
import com.zoho.shifts.kiosk.util.MultiDc

class UserData(
    user: AppDataModel,
    var currentKiosk: CurrentKiosk? = null
) {
    val user: AppDataModel
    fun is24hrFormat(): Boolean {
        // True only for the exact value 24_hr.
        return (user.current_org.time_format == "24_hr")
    }

    fun getTimezone(): String{
        // Uses the first schedule only, so an empty list or a null timezone throws.
        return user.current_schedules[0].timezone!!
    }

    fun getTransformedShiftsUrl(): String{
        return MultiDc.getTransformedUrl(user.data_center,EnvConfig.shiftsBaseUrl)
    }

    fun getTransformedAccountsUrl(): String{
        return MultiDc.getTransformedUrl(user.data_center,EnvConfig.accountsBaseUrl)
    }

    init {
        this.user = user
    }
}
