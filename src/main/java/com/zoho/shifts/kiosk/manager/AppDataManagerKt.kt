@file:JvmName("AppDataManagerKt")

package com.zoho.shifts.kiosk.manager

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/**
 * Null clears the app-specific locale so the system language applies; otherwise a language tag
 * list such as "fr" or "en-US,fr".
 */
fun setLanguage(languageCode: String?) {
    val appLocale: LocaleListCompat = if (languageCode == null) {
        LocaleListCompat.getEmptyLocaleList()
    } else {
        LocaleListCompat.forLanguageTags(languageCode)
    }
    AppCompatDelegate.setApplicationLocales(appLocale)
}

/**
 * Sets the default system language.
 */
fun setDefaultSystemLanguage() {
    setLanguage(null)
}
