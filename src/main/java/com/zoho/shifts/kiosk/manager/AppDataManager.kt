package com.zoho.shifts.kiosk.manager

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.zoho.shifts.kiosk.model.AppDataModel
import com.zoho.shifts.kiosk.model.OldUserDataModel
import com.zoho.shifts.kiosk.util.DataBaseHelper
import com.zoho.shifts.kiosk.util.DataStoreUtil
import com.zoho.shifts.kiosk.util.appDataKey
import com.zoho.shifts.kiosk.util.migrateKey

/**
 * Manages app-wide user data. Handles data storage and retrieval.
 */
object AppDataManager {
    /**
     * Set only by load() and update(); reset() leaves it unchanged.
     */
    var userData: UserData? = null
        private set

    /**
     * Loads user data from the DataStore.
     * Deserializes the stored JSON string into an AppDataModel object.
     */
    suspend fun load() {
        val userDataString = DataStoreUtil.getValueForKey(appDataKey)
        if (userDataString != null) {
            val adapter = MoshiUtil.moshi.adapter(AppDataModel::class.java)
            // Throws if the stored JSON is malformed or decodes to null, leaving userData as it
            // was.
            val appDataModel = adapter.fromJson(userDataString)!!
            userData = UserData(appDataModel)
        } else {
            userData = null
        }
    }

    /**
     * Updates the user data and saves it to the DataStore.
     * Serializes the AppDataModel object into a JSON string.
     *
     * @param newUser the updated user data
     */
    suspend fun update(newUser: AppDataModel) {
        val adapter = MoshiUtil.moshi.adapter(AppDataModel::class.java)
        val json = adapter.toJson(newUser)
        DataStoreUtil.setValueForKey(appDataKey, json)
        // The cache changes only after the write returns, so a failed save keeps the previous
        // userData.
        userData = UserData(newUser)
    }

    /**
     * Resets the user data by removing it from the DataStore.
     */
    suspend fun reset() {
        // userData stays in memory until the next load() sees the missing key and sets it to null.
        DataStoreUtil.removeValueForKey(appDataKey)
    }


    /**
     * Moves the app data stored in the old database into the DataStore once,
     * then marks the migration as done, even when it fails.
     */
    suspend fun migrateAsyncStorageToDataStore() {

        // A missing key gives null, which toBoolean() reads as false, so a first run migrates.
        val isMigrated = DataStoreUtil.getValueForKey(migrateKey).toBoolean()

        if (isMigrated)
            return

        try {
            val context = ContextManager.context
            val dataBaseHelper = DataBaseHelper(context)
            val oldAppData = dataBaseHelper.getOldAppData()
            if (oldAppData != null) {
                val adapter = MoshiUtil.moshi.adapter(OldUserDataModel::class.java)
                val oldUserDataModel = adapter.fromJson(oldAppData)!!

                val org = oldUserDataModel.current_org
                // A schedule list wins; otherwise the single schedule is wrapped. If both are
                // null, !! throws and the catch still marks migration done.
                val schedules = oldUserDataModel.current_schedules ?: listOf(oldUserDataModel.current_schedule!!)
                val dataCenter = oldUserDataModel.data_center
                val appDataModel = AppDataModel(org, schedules, dataCenter)
                val appDataAdapter = MoshiUtil.moshi.adapter(AppDataModel::class.java)
                val updateOldData = appDataAdapter.toJson(appDataModel)
                DataStoreUtil.setValueForKey(appDataKey, updateOldData)
            }

            DataStoreUtil.setValueForKey(migrateKey, "true")
        }catch (e: Exception){
            Log.d("Error in retrieve old app data", e.toString())
            // Marking done on failure too means migration is tried once and never retried.
            DataStoreUtil.setValueForKey(migrateKey, "true")
        }
    }
}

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
