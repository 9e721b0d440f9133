package com.dalveren.core.datastore

import com.dalveren.core.context.AppContext
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Where the app's stores come from: the factory that the start installs.
 */
object DataStoreManager {
    @JvmStatic
    var factory: DataStoreFactory? = null

    /** The store of this name, made by the installed factory. */
    fun getStore(context: AppContext, name: String): DataStore? =
        factory?.create(context, DataStoreConfig(name))
}
