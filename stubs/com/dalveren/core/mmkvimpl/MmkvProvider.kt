/*
 * Stand-in for the core libraries' MMKV store provider. MMKV (com.tencent:mmkv, in the build) keeps
 * its stores through a native library built for Android, which links Android's own C library and
 * log library and so loads on no JVM here, x86 or Arm. Each store is kept instead in the app's
 * SharedPreferences file of its context's and its own name, which is the interface that MMKV's
 * stores also offer.
 */
package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.core.context.AppContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreFactory
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.DataStoreConfig

class MmkvProvider(private val context: Context) : DataStoreFactory {

    override fun create(context: AppContext, config: DataStoreConfig): DataStore {
        val preferences = this.context.getSharedPreferences(context.name + "_" + config.name, Context.MODE_PRIVATE)
        return object : DataStore {
            override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

            override fun set(key: String, value: DataStoreValue) {
                val editor = preferences.edit()
                when (val v = value.value) {
                    null -> editor.remove(key)
                    is Boolean -> editor.putBoolean(key, v)
                    is Int -> editor.putInt(key, v)
                    is Long -> editor.putLong(key, v)
                    is Float -> editor.putFloat(key, v)
                    else -> editor.putString(key, v.toString())
                }
                editor.apply()
            }
        }
    }
}
