/*
 * Decides which APM host to apply from a JSON common_config, then caches it per environment.
 * syncHostOverride compares the ccmsFbz data store with a cached record of the last applied
 * environment and config. It calls applyHostConfig with write=true only when they differ.
 * applyHostConfig picks the config source, extracts hosts.apm and hands it to resolveHost, which
 * validates it, applies it and stores it only when it changed. Both entry points are synchronized
 * on the object and swallow every Throwable, so any failure just skips the update.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.KeyValueConfigPrefDelegate
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.EnvironmentUtils
import com.dalveren.app.infra.utils.InfraUtilsHolder
import com.dalveren.app.infra.utils.SharedPrefUtilsOverrideOnly
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.Locale
import okhttp3.HttpUrl
import org.json.JSONObject

/**
 * Applies the APM host configured for shopee_apm-android.
 */
object ApmHostInitializer {

    /**
     * Prefs key holding a JSON record {"environment", "config"} of the last config applied with
     * write=true; cleared when ccmsFbz has no common_config.
     */
    private const val APM_HOST_CACHE_KEY_FORMAT = "apm_host_fz_override"

    /**
     * Re-applies the APM host when the ccmsFbz common config differs from the cached override.
     */
    @JvmStatic
    @Synchronized
    fun syncHostOverride() {
        // In public builds, or when override prefs are disabled, syncing is a no-op.
        if (BuildConfig2.FOR_PUBLIC || !SharedPrefUtilsOverrideOnly.isEnabled()) {
            return
        }

        try {
            val options = InfraUtilsHolder.config.context

            // The data store factory must be registered before this runs; the exception is caught
            // below, so the sync is silently skipped.
            if (DataStoreRegistry.factory == null) {
                throw Exception("need to initialize first")
            }
            val dataStoreFactory = DataStoreRegistry.factory
            val dsCcmsFbz = dataStoreFactory?.getDataStore(
                options,
                DataStoreConfig("ccmsFbz", 1, null, null)
            )!!
            val prefs = KeyValueConfigPrefDelegate.getInstance(AppContextHolder.getInstance().getApplication())

            // Clearing the record makes a later applyHostConfig(write=false) with common_config
            // overridden fall back to the module config map.
            if (!dsCcmsFbz.contains("common_config")) {
                prefs.putString(APM_HOST_CACHE_KEY_FORMAT, null)
                return
            }

            val sEnv = EnvironmentUtils.getEnvironment()
            val sConf = dsCcmsFbz.getString("common_config")
            val cache = prefs.getString(APM_HOST_CACHE_KEY_FORMAT, null)?.runCatching { JSONObject(this) }?.getOrNull()
            // An unparsable cache becomes null, which forces a reapply. For example, a cache with
            // environment "uat" while sEnv is "test" counts as not applied.
            val applied = cache != null &&
                cache.opt("config") == sConf &&
                cache.optString("environment") == sEnv
            if (!applied) {
                applyHostConfig(sEnv, sConf, write = true)
            }
        } catch (@Suppress("CaughtExceptionIsLoggedWithPlantTimber") e: Throwable) {
            return
        }
    }

    @Synchronized
    fun applyHostConfig(sEnv: String, sConf: String?, write: Boolean) {
        try {
            // The host is stored per environment, e.g. sEnv "test" gives key "apm_host_test".
            val cacheKeyOfHostConfig = "apm_host_$sEnv"

            val context = AppContextHolder.getInstance().getApplication()
            // Lazy, so preferences are only fetched on paths that read or write them.
            val preferences = lazy { KeyValueConfigPrefDelegate.getInstance(context) }

            // With write=true the caller's config is used verbatim; otherwise it is read from
            // CcmsConfigManager.
            val sConfInfo = if (write) {
                sConf
            } else {
                val centerBank = CcmsConfigManager.getInstance()
                val isOverridden = centerBank.isOverridden("common_config")
                val overrideCache = if (isOverridden) {
                    preferences.value.getString(APM_HOST_CACHE_KEY_FORMAT, null)
                } else {
                    null
                }

                if (!isOverridden) {
                    centerBank.getStringConfig("shopee_apm-android", "common_config", "")
                } else {
                    // The cached override wins only if it parses, its environment equals sEnv and
                    // its config is a String; otherwise the module config map entry is used.
                    runCatching {
                        overrideCache
                            ?.let { JSONObject(it) }
                            ?.takeIf { it.optString("environment") == sEnv }
                            ?.opt("config") as? String
                    }.getOrNull() ?: centerBank.getModuleConfigs("shopee_apm-android")["common_config"] as String?
                }
            }

            // A config without an apm host yields an empty host
            val hostOfSConf = runCatching {
                // For example, {"hosts":{"apm":"a.com"}} gives "a.com", and a missing hosts or apm
                // key gives "". A non-object hosts, a non-string apm or malformed JSON gives null,
                // so the method returns without applying anything.
                if (sConfInfo != null && sConfInfo.isNotBlank()) {
                    val config = JSONObject(sConfInfo)
                    if (config.has("hosts")) {
                        config.optJSONObject("hosts")?.let { hosts ->
                            if (hosts.has("apm")) {
                                hosts.opt("apm") as? String
                            } else {
                                ""
                            }
                        }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }.getOrNull() ?: return

            // A null result from resolveHost (invalid host) skips writing the record, so the next
            // syncHostOverride tries again.
            resolveHost(
                host = hostOfSConf,
                currentHost = { preferences.value.getString(cacheKeyOfHostConfig, null) },
                onChanged = { host ->
                    preferences.value.putString(cacheKeyOfHostConfig, host)
                },
                onNormalized = { host ->
                    ApmHostConfig.apply(context, cacheKeyOfHostConfig, host)
                }
            )?.also {
                if (write) {
                    // Stores sConf exactly as syncHostOverride will compare it on its next call.
                    preferences.value.putString(APM_HOST_CACHE_KEY_FORMAT, JSONObject().put("environment", sEnv).put("config", sConf).toString())
                }
            }
        } catch (@Suppress("CaughtExceptionIsLoggedWithPlantTimber") e: Throwable) {
            return
        }
    }

    fun resolveHost(
        host: String,
        currentHost: () -> String?,
        onChanged: (String?) -> Unit,
        onNormalized: (String?) -> Unit
    ): CacheUpdate? {
        // An empty host is passed on as null; any other host must be a bare https host name
        val fixedHost = if (host.isEmpty()) {
            null
        } else {
            // Accepts printable ASCII without spaces and rejects any of : / @ \ ? # % [ ]. For
            // example, "APM.Example.com." becomes "apm.example.com", while "host:8080" is
            // rejected.
            val hasInvalidChar = host.any { it !in '!'..'~' || it in ":/@\\?#%[]" }
            val candidate = if (hasInvalidChar) "" else host.lowercase(Locale.US).trimEnd('.')
            val url = if (candidate.isEmpty()) null else HttpUrl.parse("https://$candidate/")
            if (url == null || url.host() != candidate || url.port() != 443 || url.encodedPath() != "/") {
                return null
            }
            candidate
        }
        // Runs for every accepted host, including null, even when the stored value is unchanged.
        onNormalized(fixedHost)
        val oldBaseUrl = currentHost()
        // The comparison is against the stored per-environment host, so an unchanged host causes
        // no write; a stored "a.com" with an empty new host differs and triggers onChanged(null).
        val requestCacheWrite = oldBaseUrl != fixedHost

        if (requestCacheWrite) {
            onChanged(fixedHost)
        }

        return CacheUpdate(
            host = fixedHost,
            writeRequested = requestCacheWrite
        )
    }

    /**
     * The applied host, null when empty, and whether onChanged was called.
     */
    data class CacheUpdate(val host: String?, val writeRequested: Boolean)

}
