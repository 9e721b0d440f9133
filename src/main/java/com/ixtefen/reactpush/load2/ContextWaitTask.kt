/*
 * Starts background creation of the loader's React context, but only when a manager is set and
 * creation has not already begun, so posting it repeatedly is harmless.
 */
package com.ixtefen.reactpush.load2

class ContextWaitTask(private val loader: ReactBundleLoader) : Runnable {
    override fun run() {
        val reactInstanceManager = loader.reactInstanceManager
        if (reactInstanceManager != null && !reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground()
        }
    }
}
