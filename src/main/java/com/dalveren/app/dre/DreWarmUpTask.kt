package com.dalveren.app.dre

/** Warms the DRE up once: the first run marks it warm. */
class DreWarmUpTask : Runnable {
    override fun run() {
        warm = true
    }

    companion object {
        @JvmField
        @Volatile
        var warm = false
    }
}
