/*
 * Prepares bundle files on disk, then loads the requested bundles. startLoad moves through stages,
 * and each one runs only while the files are still invalid: migration, a forced unpack when a
 * stored flag asks for it, applying downloaded updates unless skipUpdate is set, re-verification
 * on disk, and unpacking the prepackaged bundles. If the files are still invalid after all of
 * them, loading fails with -20. Otherwise the manifest is published on the first valid run and the
 * filtered bundle list is loaded.
 */
package com.ixtefen.reactpush.v6.load

import android.content.Context
import android.text.TextUtils
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.track.LoadStep
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.MainThreadRunner
import com.ixtefen.reactpush.core.BundleVerifier
import com.ixtefen.reactpush.core.CleanUpManager
import com.ixtefen.reactpush.core.ContextGuard
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.MigrateManager
import com.ixtefen.reactpush.load.ReactBundleLoader
import com.ixtefen.reactpush.v2.update.AssetDiffUpdater
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.base.download.PluginDownloader
import com.ixtefen.reactpush.base.load.OnDemandBundleLoader
import com.ixtefen.reactpush.legacy.diff.BundleDiff2

open class BundleLoader(
    store: ManifestStore,
    verifier: BundleVerifier,
    reactBundleLoader: ReactBundleLoader,
    contextGuard: ContextGuard,
    pluginDownloader: PluginDownloader,
    context: Context,
    defaultBundleName: String,
    manifestConfig: ManifestConfig?,
    cleanUpManager: CleanUpManager?,
    migrateManager: MigrateManager?,
    isReloadActivityOnBundleFileChanged: Boolean,
    automaticallyFallbackToPrepackOnError: Boolean,
    val skipUpdate: Boolean,
) : OnDemandBundleLoader(
    store,
    verifier,
    reactBundleLoader,
    contextGuard,
    pluginDownloader,
    context,
    defaultBundleName,
    manifestConfig,
    cleanUpManager,
    migrateManager,
    isReloadActivityOnBundleFileChanged,
    automaticallyFallbackToPrepackOnError
) {

    override fun startLoad(
        callback: LoadCallback,
        trackingEnabled: Boolean,
        bundleNames: List<String>,
        patchedBundleName: String?
    ) {
        ReactPush.logger.info("Started loading RN bundles ${
            TextUtils.join(", ", bundleNames)
        }")
        ReactPush.loadTrace.start(
            "realStartLoadBundle-${TextUtils.join(", ", bundleNames)}",
            TextUtils.join(", ", bundleNames)
        )
        // onBeginLoading is queued on the main thread before any disk work, so it is sent even
        // when loading later fails.
        MainThreadRunner.post(callback::onBeginLoading)

        var bundleState = manifestStore.state
        // wasVerified records whether the verifier was ready on entry. When it was, every repair
        // stage below is skipped and the manifest is not published again.
        val wasVerified = bundleVerifier.isReady
        var isEnvironmentValid = wasVerified

        if (!wasVerified) {
            val migrator = migrateManager
            if (migrator != null) {
                // Migration and the unpacker reset run only on an unverified start, and only when
                // a migrate manager was supplied.
                migrator.migrate()
                unpacker.reset()
            }
        }

        val ctx = context
        val cleaner = cleanUpManager

        // A stored preference flag forces an unpack before any verification. The flag is cleared
        // only after that unpack succeeds.
        if (!wasVerified && manifestStore.preferences.getBoolean("unpack_prepackage_flag", false)) {
            ReactPush.prepackageTrace.start("force_unpack_prepackage", "")
            ReactPush.logger.info("Force unpack, Unpacking bundle zip file")
            // The boolean returned by unpacker.isContextActive(ctx) is taken as the unpack result.
            val success = unpacker.isContextActive(ctx)
            ReactPush.logger.info("Unpacking bundle zip file, success = $success")

            bundleState = manifestStore.state
            if (success) {
                // After a successful forced unpack, the files are re-verified, and files of other
                // versions are removed when a cleanup manager exists.
                isEnvironmentValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
                manifestStore.setUnpackFlag(false)

                if (cleaner != null) {
                    cleaner.removeOtherVersionFiles()
                    cleaner.removeOtherVersionSplits()
                    cleaner.onDone()
                }
            }
            ReactPush.prepackageTrace.end("force_unpack_prepackage", "")
        }

        if (!isEnvironmentValid) {
            if (!skipUpdate) {
                ReactPush.logger.info("Updating bundle files")
                ReactPush.prepackageTrace.start("update_bundle_files", "")
                val bundles = manifestStore.pluginNames
                // AssetDiffUpdater works on the path and on the plugin names read from the store.
                // A false result from update() leaves the store as it is, and the later stages
                // decide validity.
                val updater = AssetDiffUpdater(
                    path,
                    pluginDownloader,
                    bundles
                )
                val updated = updater.update()
                ReactPush.logger.info("Bundle files updated: $updated")
                if (updated) {
                    // A non-empty updated manifest becomes the current one and its slot is
                    // emptied. The store is committed and the new state is saved either way.
                    val updatedManifest = manifestStore.updatedManifest
                    // Write updated manifest into main manifest if available
                    if (!updatedManifest.isEmpty) {
                        ReactPush.logger.info(
                            "Updated manifest detected, version: ${updatedManifest.manifestVersion}, " +
                                "setting it as main manifest"
                        )
                        manifestStore.setCurrentManifest(updatedManifest)
                        manifestStore.setUpdatedManifest(Manifest())
                    }
                    manifestStore.commit()
                    bundleState = manifestStore.state
                    manifestStore.saveState(bundleState)

                    val diff = manifestStore.manifestDiff
                    // Any new info on the stored diff is saved to the info store, and the diff is
                    // then reset to an empty BundleDiff2.
                    diff?.newInfo?.also { info ->
                        manifestStore.infoStore.save(info)
                    }
                    manifestStore.setManifestDiff(BundleDiff2(null, null))

                    // The verified flag is set before the re-check below and cleared again if it
                    // fails; isEnvironmentValid still comes from verify().
                    bundleVerifier.isReady = true

                    bundleState = manifestStore.state
                    isEnvironmentValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
                    if (!isEnvironmentValid) {
                        bundleVerifier.isReady = false
                    }
                }
                ReactPush.prepackageTrace.end("update_bundle_files", "updates:$updated")
            } else {
                ReactPush.logger.info("Skip Updating bundle files")
            }
        }


        // Plain re-verification of the files on disk. It is reached when the update step was
        // skipped, updated nothing, or left the files invalid, and the state it reads is saved
        // whether or not verification passes.
        if (!isEnvironmentValid) {
            ReactPush.prepackageTrace.start("verify_bundle_files", "")
            ReactPush.logger.info("Verifying bundle files on disk")
            bundleState = manifestStore.state
            isEnvironmentValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
            manifestStore.saveState(bundleState)
            ReactPush.logger.info("Result $isEnvironmentValid")
            ReactPush.prepackageTrace.end("verify_bundle_files", "")
        }

        // Last stage: unpack the prepackaged bundles. A record with prepackageCode is opened only
        // when tracking is on, but the UNPACK_PREPACKAGE step is set for all requested bundles
        // either way.
        if (!isEnvironmentValid) {
            ReactPush.prepackageTrace.start("unpack_prepackage", "")
            if (trackingEnabled) {
                ReactPush.loadTrackManager.startRecord(
                    1,
                    LoadCodes.prepackageCode,
                    bundleLoader.getBundleName(),
                    ""
                )
                ReactPush.loadTrackManager.updateStep(
                    bundleLoader.getBundleName(),
                    LoadStep.UNPACK_PREPACKAGE
                )
            }
            ReactPush.loadTrackManager.updateSteps(
                bundleNames,
                LoadStep.UNPACK_PREPACKAGE
            )

            ReactPush.logger.info("Unpacking bundle zip file")
            val success = unpacker.isContextActive(ctx)
            ReactPush.logger.info("Unpacking bundle zip file, success = $success")
            bundleState = manifestStore.state
            if (success) {
                isEnvironmentValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)

                if (cleaner != null) {
                    cleaner.removeOtherVersionFiles()
                    cleaner.removeOtherVersionSplits()
                    cleaner.onDone()
                }
            }

            // finishUnpack runs whether or not the unpack succeeded.
            finishUnpack()
            ReactPush.prepackageTrace.end("unpack_prepackage", "")
        }

        // On failure, -20 is reported to tracking for every requested bundle and to the callback.
        // The method does not return here and goes on to the tracking close at its end.
        if (!isEnvironmentValid) {
            if (trackingEnabled) {
                ReactPush.loadTrackManager.closeRecord(
                    bundleLoader.getBundleName(),
                    -20,
                    "Invalid bundle files"
                )
            }
            ReactPush.loadTrackManager.finishBundles(
                -20,
                "Invalid bundle files",
                bundleNames
            )
            ReactPush.logger.info("Invalid bundle files")
            onLoadFailed(callback, DownloadError(-20, "Invalid bundle files"))
            ReactPush.loadTrace.end(
                "realStartLoadBundle-${TextUtils.join(", ", bundleNames)}",
                "Invalid bundle files"
            )
        }

        if (isEnvironmentValid) {
            // The manifest is given to the loader and posted to the callback only on a call that
            // started unverified.
            if (!wasVerified) {
                ReactPush.logger.info("Manifest loaded for the first time")
                val manifest = manifestStore.currentManifest
                bundleLoader.setManifest(manifest)
                ReactPush.logger.debug("Manifest loaded")
                MainThreadRunner.post { callback.onManifestLoaded(manifest) }
                val loadTrackManager = ReactPush.loadTrackManager
                // rnVersion is written under the track manager's lock; it is the manifest version as text.
                synchronized(loadTrackManager) {
                    loadTrackManager.rnVersion = manifest.manifestVersion.toString()
                }
            }
            // Example: an empty bundleNames with patchedBundleName "x" takes its list from
            // emptyBundleList, and any other input keeps bundleNames as given. Both then pass
            // through the global bundle list filter.
            val filteredBundleNames =
                if (bundleNames.isEmpty() && !patchedBundleName.isNullOrEmpty()) {
                    bundleLoader.emptyBundleList(patchedBundleName, trackingEnabled)
                } else {
                    bundleNames
                }
            val filteredBundleNames2 =
                ReactPush.bundleListFilter.filter(filteredBundleNames, bundleLoader)
            ReactPush.logger.info("Load bundles ${TextUtils.join(", ", filteredBundleNames2)}")
            // bundleState is the state last read from the store during the stages above.
            loadBundles(callback, filteredBundleNames2, bundleState, trackingEnabled)
        }

        if (trackingEnabled) {
            ReactPush.loadTrackManager.closeRecord(
                bundleLoader.getBundleName()
            )
        }
    }
}
