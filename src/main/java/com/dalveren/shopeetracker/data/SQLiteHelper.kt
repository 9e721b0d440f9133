package com.dalveren.shopeetracker.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's database: cached events waiting to be sent ("event"), and open page and section
 * durations ("duration"), with the columns that CacheHelper reads and writes.
 */
class SQLiteHelper(context: Context) : SQLiteOpenHelper(context, "shopee_tracker.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE event (ID INTEGER PRIMARY KEY AUTOINCREMENT, CREATED_AT INTEGER, TYPE INTEGER, VALUE TEXT)")
        db.execSQL("CREATE TABLE duration (ID INTEGER PRIMARY KEY AUTOINCREMENT, CREATED_AT INTEGER, TYPE INTEGER, VALUE TEXT, UID TEXT UNIQUE, DURATION INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
