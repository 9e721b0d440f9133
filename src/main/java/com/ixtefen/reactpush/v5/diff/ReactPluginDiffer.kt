/*
 * Computes the change between a locally cached plugin and its newer description, producing a
 * BundleDiff for the updater. diffBundles first handles removal. It then decides whether manifests
 * must be fetched through the shared ManifestDownloader, blocking on CountDownLatch objects until
 * each download reports back through an AtomicBoolean. Finally it compares bundle hashes and,
 * through diffAssets, the strings and assets lists. Any failed fetch sets the shared
 * isPluginManifestDownloadSuccessful flag to false and yields null, and this class never sets it
 * back to true; currentBundles decides which old plugins count as cached.
 */
package com.ixtefen.reactpush.v5.diff

import androidx.core.util.Pair
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

internal class ReactPluginDiffer(
    private val pluginManifestDownloader: ManifestDownloader,
    private val isPluginManifestDownloadSuccessful: AtomicBoolean,
    private val downloadToLocalFolder: Boolean,
    private val currentBundles: HashSet<String>
) {

    /**
     * Compares two asset maps keyed by name, and both maps are mutated. The first pass removes
     * each key of newAssets from oldAssets and emits an entry when the key was absent there or its
     * strongHashing differs. The second pass therefore sees only keys with no counterpart and
     * emits each one with a null new side. Example: new {a:h1, b:h2} and old {a:h1, c:h3} give b
     * with no old asset and c with no new asset, while a is skipped.
     */
    private fun diffAssets(
        bundleName: String,
        newAssets: MutableMap<String, ReactAsset>,
        oldAssets: MutableMap<String, ReactAsset>
    ): MutableList<AssetDiff> {
        val diffAssets = ArrayList<AssetDiff>(oldAssets.size)

        newAssets.entries.map {
            val oldAsset = oldAssets.remove(it.key)
            if (oldAsset == null || it.value.strongHashing != oldAsset.strongHashing) {
                diffAssets.add(AssetDiff(bundleName, it.value, oldAsset))
            }
        }

        oldAssets.entries.map {
            val newAsset = newAssets.remove(it.key)
            if (newAsset == null) {
                diffAssets.add(AssetDiff(bundleName, newAsset, it.value))
            }
        }

        return diffAssets
    }

    fun diffBundles(
        oldBundle: Plugin?,
        newBundle: Plugin?,
        isFullCheck: Boolean,
        bundleNames: List<String>
    ): BundleDiff? {
        // With nothing on either side there is nothing to diff.
        if (oldBundle == null && newBundle == null) {
            return null
        }

        val builder = BundleDiff.Builder()

        // A plugin present only locally is reported as removed, with the JS marked as changed and
        // no assets compared.
        if (oldBundle != null && newBundle == null) {
            return builder
                .bundle(Pair(oldBundle.toReactBundle(), null))
                .hasJSChanged(true)
                .build()
        }

        // Workflow:
        // cached bundle whose manifest md5 changed
        //    => fetch the new manifest, and the old one too if its bundle hash is missing
        //
        // otherwise, no fetching

        val manifestCountDown = CountDownLatch(1)
        val bundleCountDown = CountDownLatch(1)

        val apiSuccess = AtomicBoolean(false)
        val oldBundleName = oldBundle?.plugin
        val currentReactBundleCache = currentBundles
        val isPluginDownloadSuccess = isPluginManifestDownloadSuccessful
        val isInCache =
            oldBundleName != null && currentReactBundleCache.contains(oldBundleName)
        // From here newBundle is non-null, because the both-null and old-only cases returned
        // above. A cached plugin whose manifest hash changed needs its new manifest fetched. If
        // there is no manifestUrl, the latch is released without setting apiSuccess, so the method
        // returns null as a failed download.
        if (isInCache && oldBundle?.manifestMd5 != newBundle?.manifestMd5) {
            val url = newBundle?.manifestUrl
            if (newBundle != null && url != null) {
                pluginManifestDownloader.startDownload(newBundle, url, manifestCountDown, apiSuccess)
            } else {
                manifestCountDown.countDown()
            }
            // Blocks the calling thread until the downloader counts down the latch it was handed.
            manifestCountDown.await()
            // download manifest failed
            if (!apiSuccess.get()) {
                isPluginDownloadSuccess.set(false)
                return null
            }

            // 1. Bundle md5 found in local manifest => skip manifest download
            // 2. Otherwise, download local manifest
            if (oldBundle?.bundleStrongHashing != null) {
                apiSuccess.set(true)
                bundleCountDown.countDown()
            } else if (oldBundle != null && oldBundle.bundleStrongHashing == null) {
                ReactPush.logger.info("bundleMd5 in local manifest for bundle: ${oldBundle.plugin} is null, downloading manifest for bundle from remote")
                if (downloadToLocalFolder) {
                    val manifestUrl = oldBundle.manifestUrl
                    pluginManifestDownloader.startDownload(
                        oldBundle, manifestUrl,
                        bundleCountDown, apiSuccess, "download/local/"
                    )
                } else {
                    pluginManifestDownloader.startDownload(
                        oldBundle,
                        oldBundle.manifestUrl,
                        bundleCountDown,
                        apiSuccess
                    )
                }
            } else {
                bundleCountDown.countDown()
            }
        }
        // Bundle is in cache && md5 is the same && (not a full check || bundle is in bundle names list)
        else if (oldBundleName in currentReactBundleCache
            && oldBundle?.manifestMd5 == newBundle?.manifestMd5
            && (!isFullCheck || oldBundle?.plugin in bundleNames)
        ) {
            newBundle?.updateWithPlugin(oldBundle!!)
            apiSuccess.set(true)
            bundleCountDown.countDown()
        } else {
            // Reached for new plugins, plugins not in currentBundles, and full-check plugins
            // missing from bundleNames; nothing is fetched.
            apiSuccess.set(true)
            bundleCountDown.countDown()
        }

        // manifest download failed
        bundleCountDown.await()
        // A failure here marks the shared flag and abandons the diff.
        if (!apiSuccess.get()) {
            isPluginDownloadSuccess.set(false)
            return null
        }

        // bundle is newly added
        if (oldBundle == null && newBundle != null) {
            return builder
                .bundle(Pair(null, newBundle.toReactBundle()))
                .hasJSChanged(true)
                .build()
        }
        // Both sides are non-null here, since every case with a null side returned earlier.
        val oldRBundle = oldBundle!!.toReactBundle()
        val newRBundle = newBundle!!.toReactBundle()
        // JS counts as changed only when both bundle hashes are known and differ, so a missing
        // hash on either side reports no change.
        builder
            .bundle(Pair(oldRBundle, newRBundle))
            .hasJSChanged(
                oldBundle.bundleStrongHashing != null && newBundle.bundleStrongHashing != null &&
                        oldBundle.bundleStrongHashing != newBundle.bundleStrongHashing
            )

        // Strings and assets are diffed separately under the tags strings and assets, then joined
        // into one list for the builder.
        val assetDiffs = diffAssets(
            "strings",
            ManifestUtils.createAssetMap(oldBundle.strings),
            ManifestUtils.createAssetMap(newBundle.strings)
        )
        assetDiffs.addAll(
            diffAssets(
                "assets",
                ManifestUtils.createAssetMap(oldBundle.assets),
                ManifestUtils.createAssetMap(newBundle.assets)
            )
        )
        return builder.assetList(assetDiffs).build()
    }

}
