package com.dalveren.core.datastore

/**
 * Where the app's stores come from: the factory that the start installs.
 */
object DataStoreManager {
    @JvmStatic
    var factory: DataStoreFactory? = null
}
