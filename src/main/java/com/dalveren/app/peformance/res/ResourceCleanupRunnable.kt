package com.dalveren.app.peformance.res

/** Lets go of the contexts whose resources ResourcePreloader warmed up. */
class ResourceCleanupRunnable : Runnable {
    override fun run() {
        ResourcePreloader.contextRefs.clear()
    }
}
