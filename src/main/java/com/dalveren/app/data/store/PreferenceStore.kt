package com.dalveren.app.data.store

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's named shared preferences. */
object PreferenceStore {
    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
