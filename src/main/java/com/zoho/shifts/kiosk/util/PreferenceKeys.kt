/*
 * Declares the DataStore preference keys: string keys for app data and migration status, and a
 * boolean consent-shown flag.
 */
package com.zoho.shifts.kiosk.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

val appDataKey = stringPreferencesKey("APP_CONTEXT")

val migrateKey = stringPreferencesKey("isAsyncStorageMigrated")

private val oldAppticsConsentKey = stringPreferencesKey("isAppticsConsentShown")

val appticsConsentKey = booleanPreferencesKey("isAppticsConsentShownV1")
