package com.dalveren.leego.adapter.packagermanager

import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import java.util.concurrent.ConcurrentHashMap

/**
 * Counts the key errors of each module since its package was last installed well, and whether a
 * critical error has happened in this process.
 */
object DREErrorManager {

    private val errors = ConcurrentHashMap<String, Int>()

    @Volatile
    @JvmStatic
    var criticalErrorHappened = false
        private set

    @JvmStatic
    fun errorHappen(asset: DREAsset?) {
        asset?.let { errors.merge(it.moduleName, 1, Int::plus) }
    }

    @JvmStatic
    fun criticalError() {
        criticalErrorHappened = true
    }

    /** A module's package was installed anew: its earlier errors no longer count. */
    @JvmStatic
    fun clearError(moduleName: String) {
        errors.remove(moduleName)
    }
}
