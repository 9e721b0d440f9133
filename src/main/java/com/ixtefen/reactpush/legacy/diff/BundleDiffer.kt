package com.ixtefen.reactpush.legacy.diff

import androidx.core.util.Pair
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Differentiates the bundle description and the assets.
 */
class BundleDiffer(
    @JvmField val pluginManifestDownloader: ManifestDownloader,
    @JvmField val isPluginManifestDownloadSuccessful: AtomicBoolean,
    @JvmField val downloadToLocal: Boolean,
    @JvmField val currentBundles: HashSet<String>,
    @JvmField val store: ManifestStore,
    @JvmField val skipVerification: Boolean
) {

    /**
     * Differentiates the two assets inputed. Returns a list of [AssetDiff]s discovered.
     * Unchanged assets are not returned.
     */

    fun diffAssets(
        plugin: String,
        localAssets: MutableMap<String, ReactAsset>,
        newAssets: MutableMap<String, ReactAsset>
    ): List<AssetDiff> {
        // Both maps are mutated: matched keys are removed from newAssets, so pass maps the caller
        // no longer needs. Example: local {a:h1, b:h2, d:h5} and new {a:h1, b:h3, c:h4} yield b
        // modified, d deleted and c added, while a is skipped.
        val assetList = ArrayList<AssetDiff>(newAssets.size)

        // compare all assets first, this loop will yield all MODIFIED and DELETED assets
        for (entry in localAssets.entries) {
            // if assetDiff is null, then an asset was removed because it does not exist in the new one
            // otherwise, assets were modified!
            val assetDiff = newAssets.remove(entry.key)
            // The same key with an equal strongHashing is unchanged and is not reported. A null
            // remote side produces a deleted diff.
            if (assetDiff != null &&
                entry.value.strongHashing == assetDiff.strongHashing
            ) {
                continue
            }
            assetList.add(
                AssetDiff(
                    plugin,
                    entry.value,
                    assetDiff
                )
            )
        }
        // we just need to take a look at what remains in the new asset map, they are all ADDED assets
        for (entry in newAssets.entries) {
            // Every key still left in newAssets was absent from localAssets, so this lookup yields
            // null and the diff has only a remote side.
            val modifiedAsset = localAssets.remove(entry.key)
            if (modifiedAsset == null) {
                assetList.add(
                    AssetDiff(
                        plugin,
                        modifiedAsset,
                        entry.value
                    )
                )
            }
        }
        return assetList
    }


    /**
     * Blocks until both latches open. Returns null when both sides are null, or when a manifest
     * download fails.
     */
    @Throws(InterruptedException::class)
    fun diffBundles(local: Plugin?, remote: Plugin?): BundleDiff? {

        if (local == null && remote == null) {
            return null
        } else {
            val diffBuilder = BundleDiff.Builder()

            // bundle is no longer in the remote manifest
            if (local != null && remote == null) {
                return diffBuilder
                    .bundle(Pair(local.toNewReactBundle(), null))
                    .hasManifestChanged(true)
                    .hasJSChanged(true)
                    .build()
            }

            // completely new bundle
            if (local == null && remote != null) {
                return diffBuilder
                    .bundle(Pair(null, remote.toNewReactBundle()))
                    .hasManifestChanged(true)
                    .hasJSChanged(true)
                    .build()
            }

            // Every branch below counts each latch down exactly once, directly or through a
            // started download, so the awaits can return.
            val pluginManifestDownloadLatch = CountDownLatch(1)
            val manifestMd5DownloadLatch = CountDownLatch(1)

            val pluginManifestDownloadSuccessful = AtomicBoolean(false)
            val manifestMd5DownloadSuccessful = AtomicBoolean(true)
            val todo = local?.plugin

            // Downloads are considered only for bundles in currentBundles whose manifestMd5
            // changed. All other bundles go straight to success.
            if (currentBundles.contains(todo)) {
                if (local?.manifestMd5 != remote?.manifestMd5) {
                    //Download the plugin manifest from remote again if the plugin manifest version has changed
                    if (remote?.bundleStrongHashing == null) {
                        if (remote?.manifestUrl != null) {
                            pluginManifestDownloader.startDownload(
                                remote,
                                remote.manifestUrl,
                                pluginManifestDownloadLatch,
                                pluginManifestDownloadSuccessful
                            )
                        } else {
                            pluginManifestDownloadSuccessful.set(false)
                            pluginManifestDownloadLatch.countDown()
                        }
                    } else {
                        ReactPush.logger.info("plugin manifest of bundle:" + remote?.plugin + " downloaded, skipping")
                        pluginManifestDownloadSuccessful.set(true)
                        pluginManifestDownloadLatch.countDown()
                    }


                    //If the bundle md5 is not found in local manifest file, download the file from the remote
                    if (local?.bundleStrongHashing == null && local?.manifestUrl != null) {
                        ReactPush.logger.info("bundleMd5 in local manifest for bundle: " + local?.plugin + " is null, downloading manifest for plugin from remote")
                        manifestMd5DownloadSuccessful.set(false)
                        if (downloadToLocal) {
                            pluginManifestDownloader.startDownload(
                                local,
                                local.manifestUrl,
                                manifestMd5DownloadLatch,
                                manifestMd5DownloadSuccessful,
                                "download/local/"
                            )
                        } else {
                            pluginManifestDownloader.startDownload(
                                local,
                                local.manifestUrl,
                                manifestMd5DownloadLatch,
                                manifestMd5DownloadSuccessful
                            )
                        }
                    } else {
                        manifestMd5DownloadLatch.countDown()
                    }

                } else {
                    pluginManifestDownloadSuccessful.set(true)
                    pluginManifestDownloadLatch.countDown()
                    manifestMd5DownloadLatch.countDown()
                }
            } else {
                pluginManifestDownloadSuccessful.set(true)
                pluginManifestDownloadLatch.countDown()
                manifestMd5DownloadLatch.countDown()
            }


            //wait until downloads are finished before checking result
            pluginManifestDownloadLatch.await()
            manifestMd5DownloadLatch.await()
            // A failure of either download clears its flag, and no partial diff is built.
            if (!pluginManifestDownloadSuccessful.get() || !manifestMd5DownloadSuccessful.get()) {
                isPluginManifestDownloadSuccessful.set(false)
                return null
            }


            // Neither side is null here, because the single-null cases returned above.
            val prevBundle = local!!.toNewReactBundle()
            val currentBundle = remote!!.toNewReactBundle()

            diffBuilder.bundle(Pair(prevBundle, currentBundle))

            val hasBundleManifestChanged: Boolean
            val hasJSChanged: Boolean


            // Two null hashes compare equal, so they count as unchanged.
            hasBundleManifestChanged = local.manifestMd5 != remote.manifestMd5
            hasJSChanged = local.bundleStrongHashing != remote.bundleStrongHashing
            diffBuilder.hasManifestChanged(hasBundleManifestChanged).hasJSChanged(hasJSChanged)


            // then we need to diff the assets iteratively
            val assetList = diffAssets(
                "strings",
                ManifestUtils.createAssetMap(local.strings),
                ManifestUtils.createAssetMap(remote.strings)
            )

            // then we need to diff the assets iteratively
            val diffAssets = diffAssets(
                "assets",
                ManifestUtils.createAssetMap(local.assets),
                ManifestUtils.createAssetMap(remote.assets)
            )

            (assetList as ArrayList<AssetDiff>).addAll(diffAssets)

            // Holds string diffs first, then asset diffs. The cast holds because diffAssets builds
            // an ArrayList.
            return diffBuilder.assetList(assetList).build()
        }
    }

}
