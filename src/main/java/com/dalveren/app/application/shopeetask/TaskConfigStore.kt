package com.dalveren.app.application.shopeetask

import android.content.Context
import android.content.SharedPreferences

/** The start-up tasks' settings: those set on the device, and those that the remote config gave. */
class TaskConfigStore private constructor(private val local: SharedPreferences, private val remote: SharedPreferences) {

    fun getString(key: String, defaultValue: String): String = local.getString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = local.getInt(key, defaultValue)

    fun getRemoteString(key: String, defaultValue: String): String = remote.getString(key, defaultValue) ?: defaultValue

    companion object {
        @JvmStatic
        fun from(context: Context): TaskConfigStore = TaskConfigStore(
            context.getSharedPreferences("task_config", Context.MODE_PRIVATE),
            context.getSharedPreferences("task_config_remote", Context.MODE_PRIVATE),
        )
    }
}
