/*
 * Keeps network switches (TCP, HTTP, HTTP DNS coverage and a thread-pool helper) as booleans in a
 * persistent key-value DataStore. On construction it reads the TCP and HTTP flags once into fields
 * and registers an event subscriber built around this instance. onFeatureToggleUpdate copies three
 * feature toggles into the store, either on the caller's thread or as an IO pool task, depending
 * on MmkvFlags.shouldWriteAsync. The enable and disable methods each write one key directly.
 * shouldUseShopeeNetworkHttp returns the value read at construction, so later writes show up only
 * in an instance created afterwards.
 */
package com.dalveren.app.network.http.data

import com.ixtefen.android.appkit.eventbus.EventSubscriber
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.mmkv.MmkvFlags
import com.dalveren.arch.network.store.NetworkDataStore
import com.dalveren.core.context.AppContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.threadpool.ThreadPoolHelper
import com.dalveren.threadpool.ThreadPoolType

class ShopeeNetworkDataStoreImpl @JvmOverloads constructor(
    private val context: AppContext,
    private val dataStore: DataStore = defaultDataStore(context),
) : NetworkDataStore {

    companion object {
        private const val STORE_NAME = "shopee_network_store"
        private const val KEY_USE_SHOPEE_NETWORK_TCP = "key_use_shopee_network_tcp"
        private const val KEY_USE_SHOPEE_NETWORK_HTTP = "key_use_shopee_network_http"
        private const val KEY_ENABLE_HTTP_DNS_COVERAGE = "key_enable_http_dns_coverage"
        /**
         * Throws a plain Exception if DataStoreManager.factory has not been set yet, and the !!
         * turns a null result from the factory into a NullPointerException; every default instance
         * asks for the same STORE_NAME.
         */
        private fun defaultDataStore(baseContext: AppContext): DataStore {
            val config = DataStoreConfig(STORE_NAME)
            val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
            return factory.create(baseContext, config)!!
        }
        private const val KEY_ENABLE_THREAD_POOL_HELPER = "key_enable_thread_pool_helper"
    }

    /**
     * Read once while the object is being built; false when the key has never been written.
     */
    private val cachedShouldUseShopeeNetworkTcp = dataStore.getBoolean(KEY_USE_SHOPEE_NETWORK_TCP, false)
    /**
     * Defaults to true when the key is absent, and stays fixed for this instance's lifetime.
     */
    private val cachedShouldUseShopeeNetworkHttp = dataStore.getBoolean(KEY_USE_SHOPEE_NETWORK_HTTP, true)
    private val eventHandler: EventSubscriber = ShopeeNetworkDataStoreImplEventHandler_(this)

    /**
     * Property initializers and init blocks run in declaration order, so both cached flags and the
     * subscriber already exist when registration happens.
     */
    init {
        eventHandler.register()
    }

    /**
     * Each toggle is looked up with a default of false, so a toggle the manager does not know
     * stores false. The synchronous branch has no exception handling, so a failure propagates to
     * the caller.
     */
    fun onFeatureToggleUpdate() {
        if (MmkvFlags.shouldWriteAsync) {
            updateOnSubThread()
        } else {
            dataStore.set(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33", false)))
            dataStore.set(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("1b0fa5cab54d2b7382faba904f3e0d5e0e8080b6e9e8d8c2641f54a5313a3da0", false)))
            dataStore.set(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("46d0f0184cc63294cc426f8bc192a236798494b312516b6ac07f13d39f255509", false)))
        }
    }

    override fun enableShopeeNetworkTcp() {
        dataStore.set(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(true))
    }

    override fun disableShopeeNetworkTcp() {
        dataStore.set(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(false))
    }

    override fun enableShopeeNetworkHttp() {
        dataStore.set(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(true))
    }

    override fun disableShopeeNetworkHttp() {
        dataStore.set(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(false))
    }

    override fun enableHttpDnsCoverage() {
        dataStore.set(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(true))
    }

    override fun disableHttpDnsCoverage() {
        dataStore.set(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(false))
    }

    override fun isHttpDnsCoverageEnabled(): Boolean {
        return true
    }

    /**
     * Unlike the HTTP flag, this reads the store on every call, so enableThreadPoolHelper and
     * disableThreadPoolHelper take effect at once; it defaults to false.
     */
    override fun isThreadPoolHelperEnabled(): Boolean {
        return dataStore.getBoolean(KEY_ENABLE_THREAD_POOL_HELPER, false)
    }

    override fun enableThreadPoolHelper() {
        dataStore.set(KEY_ENABLE_THREAD_POOL_HELPER, DataStoreValue(true))
    }

    override fun disableThreadPoolHelper() {
        dataStore.set(KEY_ENABLE_THREAD_POOL_HELPER, DataStoreValue(false))
    }

    override fun shouldUseShopeeNetworkHttp() = cachedShouldUseShopeeNetworkHttp

    /**
     * Performs the same three writes as the synchronous branch, but as an IO pool task, so the
     * caller returns before they finish. Any Throwable, including one from the application or
     * toggle-manager lookup, is reported through ApmReporter and not rethrown.
     */
    private fun updateOnSubThread() {
        ThreadPoolHelper.instance.execute(ThreadPoolType.IO) {
            try {
                dataStore.set(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33", false)))
                dataStore.set(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("1b0fa5cab54d2b7382faba904f3e0d5e0e8080b6e9e8d8c2641f54a5313a3da0", false)))
                dataStore.set(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("46d0f0184cc63294cc426f8bc192a236798494b312516b6ac07f13d39f255509", false)))
            } catch (t: Throwable) {
                ApmReporter.getInstance().reportException(t)
            }
        }
    }
}
