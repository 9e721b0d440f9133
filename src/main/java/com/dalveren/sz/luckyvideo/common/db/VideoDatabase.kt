/*
 * Room database for network preload data, kept as one open instance for the current user. The file
 * name carries the user id. getInstance compares that id with the last one it used and closes and
 * rebuilds the database when the id changes.
 */
package com.dalveren.sz.luckyvideo.common.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalveren.sz.bizcommon.logger.ErrorLogger
import com.dalveren.sz.luckyvideo.common.networkpreload.database.NetworkPreloadDao
import com.dalveren.sz.luckyvideo.common.subaccount.SubAccountHolder
import com.dalveren.sz.luckyvideo.common.utils.AppEnvironment
import java.util.Locale

abstract class VideoDatabase : RoomDatabase() {
    abstract fun networkPreloadDao(): NetworkPreloadDao

    companion object {

        @Volatile
        private var instance: VideoDatabase? = null

        @Volatile
        private var lastDbUserId: Long = -1

        /**
         * For user id 42, the file name is "DBVideo-42.db". Plain concatenation builds the same
         * name if formatting throws.
         */
        private fun buildDatabase(context: Context): VideoDatabase {
            val dbName: String =
                try {
                    String.format(Locale.ENGLISH, "DBVideo-%d.db", getCurrentUserId())
                } catch (throwable: Throwable) {
                    ErrorLogger.error(throwable, "getDBName")
                    "DBVideo-" + getCurrentUserId() + ".db"
                }
            return Room
                .databaseBuilder(context.applicationContext, VideoDatabase::class.java, dbName)
                .fallbackToDestructiveMigration()
                .build()
        }

        // A new database is opened whenever the current user id changes
        fun getInstance(context: Context): VideoDatabase =
            getCurrentUserId()
                .takeIf {
                    // Negative ids skip the switch and take the existing-or-lazy path below.
                    it >= 0 && lastDbUserId != it
                }?.let {
                    synchronized(this) {
                        // The id is checked again under the lock, so two threads that see the same
                        // new id build only one database.
                        if (lastDbUserId != it) {
                            lastDbUserId = it
                            // The previous user's database is closed before it is replaced.
                            instance?.close()
                            instance = buildDatabase(context)
                        }
                        instance!!
                    }
                } ?: instance ?: synchronized(this) {
                // This path runs when the id is unchanged or negative: it returns the current
                // instance, or builds one lazily without updating lastDbUserId.
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun getCurrentUserId(): Long {
            // A current sub-account's user id takes precedence over the main account's id.
            return SubAccountHolder.currentSubAccount?.let { it.getAccount().getUserId() }
                ?: AppEnvironment.getInstance().accountProvider.getUser().userId
        }
    }
}
