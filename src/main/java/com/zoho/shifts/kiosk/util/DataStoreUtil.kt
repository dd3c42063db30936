/*
 * Wraps one Preferences DataStore named kiosk in suspend helpers that set, read and remove single
 * typed keys. Every call resolves the store from ContextManager.context, so that context must be
 * set before any call.
 */
package com.zoho.shifts.kiosk.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.zoho.shifts.kiosk.manager.ContextManager
import kotlinx.coroutines.flow.first

private val Context.kioskDataStore: DataStore<Preferences> by preferencesDataStore(name = "kiosk")

/**
 * Going through applicationContext means every caller shares the single instance that the delegate
 * holds for this name.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.applicationContext.kioskDataStore

object DataStoreUtil {

    suspend fun <T> setValueForKey(key: Preferences.Key<T>, value: T) {
        getDataStore(ContextManager.context).edit { pref -> pref[key] = value }
    }

    suspend fun <T> getValueForKey(key: Preferences.Key<T>): T? {
        // first takes the current snapshot of the data flow, and a key that was never set reads as
        // null.
        return getDataStore(ContextManager.context).data.first()[key]
    }

    suspend fun removeValueForKey(key: Preferences.Key<String>) {
        getDataStore(ContextManager.context).edit { pref -> pref.remove(key) }
    }
}
