/*
 * Supplies the process-wide ConcurrencyRuntime. It loads the implementation class by reflection on
 * first use and caches it with double-checked locking, so the API module needs no compile-time
 * link to the implementation.
 */
package com.dalveren.app.infra.concurrency.api

object ConcurrencyRuntimeHolder {

    /**
     * Volatile so that the unlocked read sees a fully published instance.
     */
    @Volatile
    private var runtimeInstance: TaskRuntime? = null

    @OptIn(InternalShopeeConcurrencyApi::class)
    fun getRuntime(): TaskRuntime {
        val instance = runtimeInstance
        if (instance != null) return instance
        synchronized(this) {
            val inner = runtimeInstance
            if (inner != null) return inner
            // Only ClassNotFoundException is rewrapped; a missing INSTANCE field or a failed cast
            // propagates unchanged.
            val impl = try {
                Class.forName("com.dalveren.app.infra.concurrency.impl.DefaultConcurrencyRuntime")
                    .getField("INSTANCE")
                    .get(null) as TaskRuntime
            } catch (e: ClassNotFoundException) {
                throw IllegalStateException(
                    "ShopeeConcurrency implementation not found. " +
                        "Add com.dalveren.app.infra.concurrency:concurrency_impl to the app module " +
                        "(libraries depend on concurrency_api only).",
                    e,
                )
            }
            runtimeInstance = impl
            return impl
        }
    }
}
