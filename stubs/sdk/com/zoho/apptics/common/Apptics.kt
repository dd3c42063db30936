// Stand-in for the analytics SDK: the called members only; it sends nothing.
package com.zoho.apptics.common

import android.app.Application

object Apptics {
    var resetOnDCSwitch = false
        private set

    fun setResetOnDCSwitch(reset: Boolean) {
        resetOnDCSwitch = reset
    }

    fun init(application: Application) {}
}
