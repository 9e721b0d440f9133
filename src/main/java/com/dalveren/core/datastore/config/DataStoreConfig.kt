package com.dalveren.core.datastore.config

/**
 * How to open a store: its name.
 */
data class DataStoreConfig(val name: String)
