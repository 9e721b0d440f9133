/*
 * Keeps a region-keyed list of allowed deeplink domains, downloaded as JSON and cached in a data
 * store together with the time of the last successful fetch. Construction triggers
 * fetchFromRemoteIfRequired, which downloads again once the cache is older than 24 hours.
 * isInWhitelist accepts a URL whose host belongs to the app's domain, or else to any domain
 * returned by getWhitelist.
 */
package com.dalveren.app.infra.storage.data.store

import android.net.Uri
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.reflect.TypeToken
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.storage.util.datastore.BaseDataStore
import com.dalveren.app.infra.storage.util.datastore.DataStoreHolder
import com.dalveren.app.infra.utils.DomainCheckerHolder
import com.dalveren.app.network.manager.file.FileDownloadCallback
import com.dalveren.app.network.manager.file.FileDownloaderHolder
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder
import com.dalveren.core.datastore.DataStore
import org.json.JSONObject

class DeeplinkWhitelistStore(dataStore: DataStore) : BaseDataStore(dataStore) {

    /**
     * Throws IllegalArgumentException if DataStoreHolder.factory is unset. A stored 0 makes the
     * first age check exceed 24 hours, so a new install fetches at once.
     */
    private val timestampStore =
        requireNotNull(DataStoreHolder.factory).intStore(dataStore, "timestamp", 0)

    private val whitelistStore =
        requireNotNull(DataStoreHolder.factory).mapStore(
            dataStore,
            "whitelist",
            emptyMap(),
            WHITELIST_TYPE_TOKEN,
        )

    companion object {
        private const val HR24_SECONDS = 60 * 60 * 24
        private const val DEFAULT = "default"

        private const val DEFAULT_DEEPLINK_WHITELIST_CCMS_URL =
            "https://cdn.example/conf_a/dl_wl.json"

        private val WHITELIST_TYPE_TOKEN = object : TypeToken<Map<String, List<String>>>() {}
    }

    /**
     * Runs after both store properties are initialised, since they are declared above this block.
     */
    init {
        fetchFromRemoteIfRequired()
    }

    private fun fetchFromRemote() {
        // With no downloader nothing is fetched.
        FileDownloaderHolder.downloader?.download(
            getDeeplinkWhitelistCcmsUrl(),
            "DeeplinkWhitelistStore",
            object : FileDownloadCallback {
                override fun onJSonObject(jsonObject: JSONObject?) {
                    // A null object or null parse result leaves both the stored map and the
                    // timestamp unchanged, so the next age check fetches again.
                    jsonObject?.let {
                        GsonProvider.gson.fromJson<Map<String, List<String>>>(
                                it.toString(),
                                WHITELIST_TYPE_TOKEN.type,
                            )
                            ?.also { parsedWhitelist ->
                                whitelistStore.set(parsedWhitelist)
                                timestampStore.set(
                                    TimeHelper.currentTimeSeconds(),
                                )
                            }
                    }
                }
            },
        )
    }

    private fun getDeeplinkWhitelistCcmsUrl(): String {
        val appContext = AppContextHolder.appContext
        return appContext.config.testingAndStaging.ccmsUrl.ifBlank {
            DEFAULT_DEEPLINK_WHITELIST_CCMS_URL
        }
    }

    /**
     * Reads a boolean flag with default false, and any error while reading it also yields false.
     */
    private fun isInsecureDomainCheckFixEnabled(): Boolean {
        return try {
            StabilityConfigHolder.config.getBoolean(
                "",
                null,
                "2af20cdfd6f033a339b12b64e2af1022c5f474f40b7ef042e3e032378451b90a",
                false,
            )
        } catch (_: Throwable) {
            false
        }
    }

    private fun isShopeeHost(host: String): Boolean {
        // When the flag is on, a missing checker makes every host fail this check.
        return if (isInsecureDomainCheckFixEnabled()) {
            DomainCheckerHolder.checker?.isValid(host) == true
        } else {
            val appDomain = AppContextHolder.appContext.appConfig.domain
            isHostInDomain(host, appDomain)
        }
    }

    private fun isHostInDomain(host: String, domain: String): Boolean {
        // Leading dots are ignored, so ".example.com" matches "example.com" and "a.example.com"
        // but not "badexample.com". An empty domain never matches.
        val baseDomain = domain.trimStart('.')
        if (baseDomain.isEmpty()) {
            return false
        }
        return host.equals(baseDomain, ignoreCase = true) ||
            host.endsWith(".$baseDomain", ignoreCase = true)
    }

    fun fetchFromRemoteIfRequired(force: Boolean = false) {
        val diff = TimeHelper.currentTimeSeconds() - timestampStore.get()
        // A negative age means the stored time is ahead of the clock, which also forces a fetch.
        if (diff > HR24_SECONDS || diff < 0 || force) {
            fetchFromRemote()
        }
    }

    fun getWhitelist(): List<String> {
        val appConfig = AppContextHolder.appContext.appConfig
        // Falls back from the app's region code to the "default" key and then to the app config
        // list, so an empty stored map yields the config list.
        return whitelistStore.get().run {
            get(appConfig.defaultRegionCode) ?: get(DEFAULT) ?: appConfig.defaultDeeplinkWhitelist
        }
    }

    /**
     * For URL validation
     */
    fun isInWhitelist(url: String): Boolean {
        val host =
            try {
                Uri.parse(url)
            } catch (e: Exception) {
                // An unparsable URL or one without a host, such as a relative path, is rejected.
                null
            }?.host ?: return false

        val isAppDomain = isShopeeHost(host)

        if (isAppDomain) {
            return true
        }

        val whitelist = getWhitelist()
        if (whitelist.isEmpty()) {
            return false
        }
        // Each entry also admits its subdomains through isHostInDomain.
        whitelist.forEach {
            if (isHostInDomain(host, it)) {
                return true
            }
        }
        return false
    }
}
