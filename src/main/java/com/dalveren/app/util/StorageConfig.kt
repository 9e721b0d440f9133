package com.dalveren.app.util

/**
 * How the app keeps its data: the start sets the storage mode once its data stores' provider is
 * installed (2).
 */
object StorageConfig {
    @JvmField
    var mode = 0
}
