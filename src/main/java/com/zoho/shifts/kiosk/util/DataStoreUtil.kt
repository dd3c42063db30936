package com.zoho.shifts.kiosk.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.zoho.shifts.kiosk.manager.ContextManager
import kotlinx.coroutines.flow.first

object DataStoreUtil {

    suspend fun <T> setValueForKey(key: Preferences.Key<T>, value: T) {
        getDataStore(ContextManager.context).edit { pref -> pref[key] = value }
    }

    suspend fun <T> getValueForKey(key: Preferences.Key<T>): T? {
        // first() takes a single snapshot; null when the key was never set.
        val result = getDataStore(ContextManager.context).data.first()[key]
        return result
    }

    suspend fun removeValueForKey(key: Preferences.Key<String>) {
        getDataStore(ContextManager.context).edit { pref -> pref.remove(key) }
    }
}
