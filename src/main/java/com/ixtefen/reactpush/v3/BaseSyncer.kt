package com.ixtefen.reactpush.v3

import com.ixtefen.reactpush.core.ReactSyncPipelineBase
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v3.data.ManifestConfig

/**
 * A sync pipeline for the bundles of one set (config) kept in diskPath, whose meta-manifest is at
 * metaUrl; its performSync fetches and applies an update.
 */
abstract class BaseSyncer(
    store: ManifestStore,
    @JvmField val diskPath: String,
    @JvmField val metaUrl: String,
    @JvmField val config: ManifestConfig,
    @JvmField val filter: BundleFilter,
    separateExecutor: Boolean,
    syncInNewProcess: Boolean,
    listener: SyncListener?
) : ReactSyncPipelineBase(store, separateExecutor, diskPath, syncInNewProcess, listener) {

    /** The folder that downloaded manifests are unpacked into. */
    val downloadFolder: String get() = diskPath
}
