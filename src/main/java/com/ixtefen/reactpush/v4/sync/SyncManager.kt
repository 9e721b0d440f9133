/*
 * Bundles the manifest store, bundle loader, manifest config and plugin downloader that
 * ConfigSyncTask uses, plus a ManifestStoreHolder built once from that same manifest store.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.load.ReactBundleLoader
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.v4.config.ManifestStoreHolder
import com.ixtefen.reactpush.base.download.PluginDownloader

internal class SyncManager(
    val manifestStore: ManifestStore,
    val reactBundleLoader: ReactBundleLoader,
    val manifestConfig: ManifestConfig,
    val pluginDownloader: PluginDownloader,
) {
    val configManager = ManifestStoreHolder(manifestStore)
}
