/*
 * Holds a Context that must be assigned before `context` or `getString` is read, because the
 * getter throws while none is set.
 */
package com.zoho.shifts.kiosk.manager

import android.content.Context
import androidx.core.content.ContextCompat

object ContextManager {
    private var applicationContext: Context? = null
    var context: Context
        get() = applicationContext!!
        set(value) {
            applicationContext = value
        }


    fun getString(stringResourceKey: Int): String {
        // Strings are resolved through a context for the app's chosen language.
        val context = ContextCompat.getContextForLanguage(this.context)
        return context.getString(stringResourceKey)
    }
}
