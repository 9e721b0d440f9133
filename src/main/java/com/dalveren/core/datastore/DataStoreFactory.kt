package com.dalveren.core.datastore

import com.dalveren.core.context.AppContext
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Makes the stores of one storage engine.
 */
fun interface DataStoreFactory {
    fun create(context: AppContext, config: DataStoreConfig): DataStore?
}
