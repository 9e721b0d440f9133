package com.dalveren.sz.luckyvideo.common.utils

import android.content.Context
import com.dalveren.app.application.ShopeeApplication

/** The SDK modules that the short video pages use: their key-value data store. */
class LvSdkModules {

    /** Values that the pages keep between runs, in the app's preferences. */
    class DataStore {
        private fun prefs() = ShopeeApplication.get().getSharedPreferences("lv_data_store", Context.MODE_PRIVATE)

        fun load(key: String): String? = prefs().getString(key, null)

        fun save(key: String, value: String) {
            prefs().edit().putString(key, value).apply()
        }
    }

    @JvmField
    val dataStore: DataStore? = DataStore()

    companion object {
        private val modules = LvSdkModules()

        @JvmStatic
        fun modules(): LvSdkModules = modules
    }
}
