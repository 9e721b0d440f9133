/*
 * Downloads the bundle config list, saves it, and then starts downloading any on-launch plugins
 * that are not yet present. run picks the config URL from the stored URL setting and passes it to
 * downloadConfig, which fetches, parses and saves the list. Only when that succeeds does run read
 * the bundle config store through syncManager.manifestStore and filter it. The names the bundle
 * loader reports missing are recorded with the load tracker and then handed to the plugin
 * downloader, with a PluginSyncListener that reports the outcome.
 */
package com.ixtefen.reactpush.v4.sync

import android.text.TextUtils
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v4.config.PluginConfigList
import okhttp3.Request

internal class ConfigSyncTask(private val syncManager: SyncManager) : Runnable {
    override fun run() {
        val manifestStore = syncManager.configManager.manifestStore
        val configUrlSetting = manifestStore.configUrlStore.read()
        // a custom config URL takes precedence over the one under the assets base URL
        val configsUrl = if (configUrlSetting.isCustomUrlEnabled()) {
            // The non-null assertion means an enabled custom setting with a null URL throws out of
            // run.
            configUrlSetting.customUrl()!!
        } else {
            // No separator is inserted, so assetsBaseURL must end with its own slash.
            manifestStore.updatedManifest.assetsBaseURL + "bundle_configs.json"
        }
        val downloaded = downloadConfig(configsUrl)
        // After a failed download, the previously stored config is left as it was and no plugin
        // download starts.
        if (downloaded) {
            // Only configs whose installStrategy equals 1 count; a null configs list skips the
            // plugin step entirely.
            val pluginNames = syncManager.manifestStore.bundleConfigStore.read().configs
                ?.filter { it.installStrategy == 1 }
                ?.map { it.name }
            if (pluginNames != null) {
                val missing = syncManager.reactBundleLoader.missingBundles(pluginNames)
                if (missing.isNotEmpty()) {
                    ReactPush.logger.info("Downloading plugins on launch: ${TextUtils.join(", ", missing)}")
                    // Records are started for the same list that PluginSyncListener later closes
                    // through finishBundles.
                    ReactPush.loadTrackManager.startRecords(
                        "",
                        0,
                        syncManager.manifestConfig.formatVersion,
                        missing
                    )
                    syncManager.pluginDownloader.downloadPlugins(
                        missing,
                        PluginSyncListener(missing),
                        0
                    )
                }
            }
        }
    }

    /**
     * Returns true only when the response succeeds, has a body, and parses and saves without
     * throwing; an empty URL returns false without logging.
     */
    private fun downloadConfig(url: String): Boolean {
        var configIsDownloaded = false
        if (url.isNotEmpty()) {
            val client = OkHttpClientProvider.getOkHttpClient()
            val request = Request.Builder()
                .url(url)
                .header("Connection", "close")
                .build()

            try {
                ReactPush.logger.info("Bundle config downloading: ${request.url}")
                // use closes the response even when parsing or saving throws.
                client.newCall(request).execute().use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        val configList = ReactPush.JsonHelper.fromJson(
                            body.string(),
                            PluginConfigList::class.java
                        )
                        syncManager.configManager.manifestStore.bundleConfigStore.save(configList)
                        ReactPush.logger.info("Bundle config downloaded successfully: ${request.url}")
                        configIsDownloaded = true
                    }
                }
            } catch (e: Exception) {
                // Network, parse and save errors are all logged and swallowed here, so the method
                // reports false instead of throwing.
                ReactPush.logger.error(e)
            }

            // One failure line covers a non-success status, a null body and a caught exception
            // alike.
            if (!configIsDownloaded) {
                ReactPush.logger.info("Bundle config downloaded unsuccessfully: ${request.url}")
            }
        }
        return configIsDownloaded
    }
}
