/*
 * Keeps one JSON string of token data in encrypted shared preferences and reads it back as a
 * TokenStorageModel. The master key and preferences are built when the object is first accessed,
 * using ContextManager.context, so that context must be ready first. Writes and removals run on
 * the IO dispatcher and throw when commit reports failure. Reads run synchronously on the caller's
 * thread.
 */
package com.zoho.shifts.kiosk.util

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.zoho.shifts.kiosk.manager.ContextManager
import com.zoho.shifts.kiosk.manager.MoshiUtil
import com.zoho.shifts.kiosk.model.TokenStorageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EncryptedStorage {
    private const val STORAGE_NAME = "secret_data"
    private const val SHARED_PREFERENCES_FILE_NAME = "RN_ENCRYPTED_STORAGE_SHARED_PREF"

    /**
     * The master key lives in the Android keystore and is created on first use if absent.
     */
    private val key = MasterKey.Builder(ContextManager.context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * SIV encrypts key names deterministically so lookups by name still work, while values get
     * randomized GCM encryption.
     */
    private val encSharedPrefs = EncryptedSharedPreferences.create(
        ContextManager.context,
        SHARED_PREFERENCES_FILE_NAME,
        key,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    private val preferences: SharedPreferences
        get() = encSharedPrefs

    suspend fun putSecret(storageData: String) {
        withContext(Dispatchers.IO) {
            // commit is used rather than apply so that its boolean result can be checked before
            // returning.
            val commitResult =
                preferences.edit().putString(STORAGE_NAME, storageData).commit()
            if (!commitResult) {
                throw Exception("An error occurred while saving secret data")
            }
        }
    }

    fun getSecret(): TokenStorageModel? {
        var secretData: TokenStorageModel? = null
        val storedData = preferences.getString(STORAGE_NAME, null)
        // An absent entry returns null without parsing, and anything stored is parsed as JSON by
        // MoshiUtil.
        if (storedData != null) {
            secretData =
                MoshiUtil.fromJson<TokenStorageModel>(TokenStorageModel::class.java, storedData)
        }
        return secretData
    }

    suspend fun removeSecret() {
        withContext(Dispatchers.IO) {
            // Removal is checked the same way as writing, so a failed commit surfaces as an
            // exception rather than silently leaving the token in place.
            val commitResult = preferences.edit().remove(STORAGE_NAME).commit()
            if (!commitResult) {
                throw Exception("An error occurred while removing secret data")
            }
        }
    }
}
