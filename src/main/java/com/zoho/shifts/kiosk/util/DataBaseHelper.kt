/*
 * Pulls one stored value out of an existing SQLite key-value table, without ever defining a
 * schema: onCreate and onUpgrade are empty. The file-existence check runs before readableDatabase
 * because SQLiteOpenHelper would otherwise create an empty database that has no such table.
 */
package com.zoho.shifts.kiosk.util

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class DataBaseHelper(private val context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        const val DATABASE_NAME = "RKStorage"
        const val DATABASE_VERSION = 1
        const val TABLE_CATALYST = "catalystLocalStorage"
        const val KEY_COLUMN = "key"
        const val VALUE_COLUMN = "value"
    }

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    /**
     * getDatabasePath resolves the file by name only, so a null context counts as unavailable.
     */
    private fun isDatabaseAvailable(context: Context?): Boolean {
        val dbFile = context?.getDatabasePath(DATABASE_NAME)
        return dbFile != null && dbFile.exists()
    }

    // Reads the APP_CONTEXT entry from the legacy key-value storage database, if it exists.
    fun getOldAppData(): String? {
        try {
            if (isDatabaseAvailable(context)) {
                val db = this.readableDatabase
                val query =
                    "Select $VALUE_COLUMN from $TABLE_CATALYST where `$KEY_COLUMN` = 'APP_CONTEXT'"
                val cursor: Cursor = db.rawQuery(query, null)
                // use closes the cursor even when the value is returned early from inside the
                // block.
                cursor.use {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(VALUE_COLUMN))
                    }
                }
            }
            return null
        } catch (e: Exception) {
            Log.d("Sqlite Query error", e.toString())
        }
        return null
    }

}
