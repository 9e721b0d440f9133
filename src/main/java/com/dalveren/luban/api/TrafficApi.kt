/*
 * Supplies a single OkHttp EventListener whose work is routed to the traffic module. The listener
 * receives one lambda that fetches the module's own listener through api(), and another that
 * reports whether the module is declared or has a registered factory. api() returns the shared
 * noop when neither condition holds. Otherwise it resolves the module like the other Api classes.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep

import com.dalveren.luban.api.traffic.TrafficModuleApi
import com.dalveren.luban.api.traffic.TrafficModuleNoop
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.utils.context.AppContext

import okhttp3.EventListener

@Keep
class TrafficApi : Api<TrafficModuleApi>(), ITrafficApi {

    private val noop = TrafficModuleNoop()
    /**
     * Both arguments are lambdas, so creating TrafficApi performs no module lookup, and
     * okHttpEventListener always hands out this same instance.
     */
    private val listener = TrafficHttpEventListener({ api().okHttpEventListener() }, {
        SpearRegistry.isDeclared(TrafficModuleApi::class.java) || SpearRegistry.factories.containsKey(TrafficModuleApi::class.java)
    })

    @Keep
    override fun okHttpEventListener(): EventListener = listener

    override fun api(): TrafficModuleApi {
        // module not deployed at all: skip the lookup
        if (!SpearRegistry.isDeclared(TrafficModuleApi::class.java) && !SpearRegistry.factories.containsKey(TrafficModuleApi::class.java)) {
            return noop
        }
        var instance: Any? = null
        try {
            instance = SpearLoader.load(TrafficModuleApi::class.java)
        } catch (e: Throwable) {
            // falls back to the registered factory below
        }
        if (instance == null) {
            instance = if (AppContext.isDebug) {
                SpearRegistry.factories[TrafficModuleApi::class.java]?.invoke() as? TrafficModuleApi
                    ?: throw RuntimeException("get ${TrafficModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[TrafficModuleApi::class.java]?.invoke() as? TrafficModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        // Falls back to the shared noop field rather than creating a new object.
        return instance as TrafficModuleApi? ?: noop
    }
}
