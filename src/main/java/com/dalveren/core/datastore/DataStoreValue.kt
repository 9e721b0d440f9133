package com.dalveren.core.datastore

/**
 * One value as a DataStore keeps it.
 */
class DataStoreValue(val value: Any?)
