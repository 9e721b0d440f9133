package com.dalveren.core.datastore

/**
 * A named key-value store of the app's core libraries.
 */
interface DataStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun set(key: String, value: DataStoreValue)
}
