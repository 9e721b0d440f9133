package com.dalveren.app.application.shopeetask

import android.content.Context
import android.content.SharedPreferences

/** The launch tasks' remote config, as stored on the device. */
class ConfigProvider private constructor(private val preferences: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getLong(defaultValue: Long, key: String): Long = preferences.getLong(key, defaultValue)

    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    companion object {
        @Volatile
        private var instance: ConfigProvider? = null

        @JvmStatic
        fun get(context: Context): ConfigProvider = instance ?: synchronized(this) {
            instance ?: ConfigProvider(context.getSharedPreferences("shopee_task_config", Context.MODE_PRIVATE))
                .also { instance = it }
        }
    }
}
