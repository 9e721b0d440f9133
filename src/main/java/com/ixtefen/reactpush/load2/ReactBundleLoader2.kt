/*
 * Loads React Native bundles for a page, an explicit bundle list or a React context, rendering at
 * once when they are already available and otherwise preparing and downloading them in the
 * background. loadPageInternal, loadAndRender and loadBundlesWithContext each pick a BundleLoader,
 * filter the bundle list for it and call onBundlesReady straight away if the session is verified
 * and canLoad holds. Otherwise work moves to BackgroundExecutor; loadBundlesWithContext goes
 * straight to realStartLoadBundle, which runs the migrate, unpack, update and verify steps until
 * the session is valid, then calls loadBundles. loadBundles downloads missing bundles through
 * pluginDownloader2 and blocks up to 60 seconds for the loader's ready listener. State shared
 * between calls is bundleLoaders, joinedBundles and bundleVerifier.isReady.
 */
package com.ixtefen.reactpush.load2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.core.BundleVerifier
import com.ixtefen.reactpush.core.CleanUpManager
import com.ixtefen.reactpush.core.ContextGuard
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.MigrateManager
import com.ixtefen.reactpush.base.download.PluginDownloader
import com.ixtefen.reactpush.base.load.PluginLoadRunnable
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.legacy.diff.BundleDiff2
import com.ixtefen.reactpush.load.ReactBundleLoader
import com.ixtefen.reactpush.render.load.BundleRenderLoader
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.track.LoadStep
import com.ixtefen.reactpush.util.BackgroundExecutor
import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.MainThreadRunner
import com.ixtefen.reactpush.v2.update.AssetDiffUpdater
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.render.load.LoadTrackVersion
import com.ixtefen.reactpush.v8.utils.BundleUtils
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * This loader picks between the base loader (this.bundleLoader) and loaders for the multi-context
 * bundles. It runs the migrate, unpack, update and verify pipeline before loading. Failure codes
 * used here are -10 for an unverified session, -20 for invalid bundle files, -50 for a download
 * failure and -60 for a load timeout.
 */
class ReactBundleLoader2(
    manifestStore: ManifestStore,
    bundleVerifier: BundleVerifier,
    bundleLoader: ReactBundleLoader,
    bundleLoader73: BundleLoader,
    unpacker: ContextGuard,
    pluginDownloader: PluginDownloader,
    context: Context,
    path: String,
    manifestConfig: ManifestConfig,
    cleanUpManager: CleanUpManager?,
    migrateManager: MigrateManager?,
    enableLog: Boolean,
    checkPendingDownloads: Boolean,
    skipBundleUpdate: Boolean
) :
    BundleRenderLoader(
        manifestStore, bundleVerifier, bundleLoader, unpacker, pluginDownloader,
        context, path, manifestConfig, cleanUpManager, migrateManager, enableLog,
        checkPendingDownloads, skipBundleUpdate
    ) {

    /**
     * Bundle loaders created for the multi-context bundles, other than the base bundle loader
     */
    val bundleLoaders: MutableList<BundleLoader> = CopyOnWriteArrayList()
    /**
     * The BundleLoader passed in as bundleLoader73. realStartLoadBundle sets the manifest on this
     * one instance and adds it to bundleLoaders once for each multi-context bundle it accepts.
     */
    val templateLoader: BundleLoader
    /**
     * The same downloader that is handed to the superclass. loadBundles reads its pendingListeners
     * map and starts downloads through it.
     */
    val pluginDownloader2: PluginDownloader
    /**
     * When true, loadBundles also treats as missing any required bundle that still has a pending
     * listener in pluginDownloader2, even if the loader does not report it missing.
     */
    val checkPendingDownloads: Boolean
    /**
     * When true, realStartLoadBundle skips the AssetDiffUpdater step and goes straight on to the
     * disk verify.
     */
    val skipBundleUpdate: Boolean
    /**
     * Trace key suffix written by each realStartLoadBundle call. loadBundles ends the trace under
     * whatever value this single field holds at that moment, not under a copy taken when its own
     * load began.
     */
    var joinedBundles: String? = null

    /**
     * Copies the constructor arguments the superclass does not keep, so the multi-context and
     * download code below can reach them.
     */
    init {
        this.templateLoader = bundleLoader73
        pluginDownloader2 = pluginDownloader
        this.checkPendingDownloads = checkPendingDownloads
        this.skipBundleUpdate = skipBundleUpdate
    }

    /**
     * Readiness check with no side effects. It does the same loader lookup and filtering as
     * loadAndRender but does not look at bundleVerifier.isReady, so it can return true before the
     * session is verified.
     */
    fun isReady(bundles: List<String>): Boolean {
        val bundleLoader = getBundleLoaderForBundles(bundles)
        val bundleList = ReactPush.bundleListFilter.filter(bundles, bundleLoader)
        return bundleLoader.canLoad(bundleList)
    }

    /**
     * Entry point for a page load. It starts with count 0, and count is passed through to
     * bundleNamer.getBaseNameForPage when the page loader is picked.
     */
    fun loadPage(callback: LoadCallback, isBaseBundle: Boolean, pageName: String) {
        loadPageInternal(callback, isBaseBundle, 0, pageName)
    }

    /**
     * Fast path for a page: if the session is verified and the chosen loader can already load the
     * filtered list, it renders at once. Otherwise a PageLoadTask is queued with the same filtered
     * list, count and loader.
     */
    fun loadPageInternal(
        callback: LoadCallback,
        isBaseBundle: Boolean,
        count: Int,
        pageName: String
    ) {
        ReactPush.logger.info("Started loading RN bundles, isBaseBundle: $isBaseBundle pageName:$pageName")
        ReactPush.loadTrace.start(
            "startLoadBundle-$pageName",
            pageName
        )
        // The page's bundle names come from the base loader whatever loader is chosen next. The
        // unfiltered list is what the load track records are opened for.
        val bundles = bundleLoader.emptyBundleList(pageName, isBaseBundle)
        ReactPush.loadTrackManager.startRecords(pageName, 1, LoadTrackVersion.value, bundles)
        // The base bundle always goes through this.bundleLoader, whatever the page's bundles are.
        val bundleLoader = if (isBaseBundle) {
            this.bundleLoader
        } else {
            getBundleLoaderForPage(count, pageName, bundles)
        }
        // Filtering is done per loader, so the same page can give different lists depending on
        // which loader was chosen above.
        val filteredList = ReactPush.bundleListFilter.filter(bundles, bundleLoader)

        //check if it has bundles ready to render
        var isReadyToRender = false
        //check if all bundles loaded
        if (bundleVerifier.isReady) {
            // canLoad is only consulted when the session is verified. An unverified session always
            // takes the background path, where realStartLoadBundle can verify or unpack first.
            if (bundleLoader.canLoad(filteredList)) {
                isReadyToRender = true
                ReactPush.logger.info("ReactLoadPipeline-start, isReadyToRender")
            }
        }
        if (isReadyToRender) {
            // Closes the records with code 0 and ends the start trace before returning, so the
            // background pipeline is never queued when the bundles are already ready.
            ReactPush.loadTrackManager.finishBundles(0, "Ready to render", filteredList)
            ReactPush.loadTrace.end(
                "startLoadBundle-$pageName",
                pageName
            )
            onBundlesReady(callback)
            return
        }
        // The task receives the loader chosen here, so the background work uses the same loader
        // the readiness check used.
        BackgroundExecutor.execute(
            PageLoadTask(
                this,
                callback,
                isBaseBundle,
                filteredList,
                pageName,
                count,
                bundleLoader
            )
        )
    }

    /**
     * Like loadAndRender, but the loader is chosen by the React context the bundles are to load
     * into rather than by bundle names.
     */
    fun loadBundlesWithContext(
        callback: LoadCallback,
        bundles: List<String>,
        reactContext: Context?
    ) {
        ReactPush.logger.info("Started loading RN bundles, bundles: $bundles, reactContext: $reactContext")
        // filterBundles runs on the base loader before the context loader is known, and its result
        // is what the track records are opened for.
        val requiredBundles = bundleLoader.filterBundles(bundles)
        ReactPush.loadTrackManager.startRecords("", 2, LoadTrackVersion.value, requiredBundles)

        // Validate session
        if (!bundleVerifier.isReady) {
            // Unlike loadPageInternal, an unverified session fails here with -10 at once. No
            // migrate, unpack or verify step is tried on this path.
            ReactPush.loadTrackManager.finishBundles(-10, "", requiredBundles)
            onLoadFailed(callback, DownloadError(-10, "session not verified"))
            return
        }

        // Get the appropriate bundle loader
        val bundleLoader = this.getBundleLoaderForContext(reactContext)
        val filteredBundles = ReactPush.bundleListFilter.filter(requiredBundles, bundleLoader)
        // canLoad is given the caller's bundles list as passed in, while the ready records are
        // closed for filteredBundles.
        val isReadyToRender = bundleLoader.canLoad(bundles)

        if (isReadyToRender) {
            ReactPush.logger.info("ReactLoadPipeline-start, isReadyToRender")
            ReactPush.loadTrackManager.finishBundles(0, "Ready to render", filteredBundles)
            onBundlesReady(callback)
        } else {
            // As RequiredBundlesTask does, with the React context that the bundles are to load into.
            BackgroundExecutor.execute {
                // pageName is "" and isBaseBundle is false, so realStartLoadBundle opens no
                // base-loader record. Passing reactContext makes it pick the page loader by
                // context.
                realStartLoadBundle(callback, false, filteredBundles, "", 0, bundleLoader, reactContext)
            }
        }
    }

    /**
     * Same flow as loadBundlesWithContext, but the loader is picked from the bundle base names
     * through getBundleLoaderForBundles, and the background work goes through RequiredBundlesTask.
     */
    override fun loadAndRender(callback: LoadCallback, bundles: List<String>) {
        ReactPush.logger.info("Started loading RN bundles, bundles: $bundles")
        val requiredBundles = bundleLoader.filterBundles(bundles)
        ReactPush.loadTrackManager.startRecords("", 2, LoadTrackVersion.value, requiredBundles)

        // Validate session
        if (!bundleVerifier.isReady) {
            // Fails with -10 on an unverified session without trying the preparation pipeline, the
            // same as loadBundlesWithContext.
            ReactPush.loadTrackManager.finishBundles(-10, "", requiredBundles)
            onLoadFailed(callback, DownloadError(-10, "session not verified"))
            return
        }

        // Get the appropriate bundle loader
        val bundleLoader = getBundleLoaderForBundles(requiredBundles)
        val filteredBundles = ReactPush.bundleListFilter.filter(requiredBundles, bundleLoader)
        val isReadyToRender = bundleLoader.canLoad(bundles)

        if (isReadyToRender) {
            ReactPush.logger.info("ReactLoadPipeline-start, isReadyToRender")
            ReactPush.loadTrackManager.finishBundles(0, "Ready to render", filteredBundles)
            onBundlesReady(callback)
        } else {
            // The task gets the filtered list and the loader chosen here, so the background load
            // targets the same loader.
            BackgroundExecutor.execute(
                RequiredBundlesTask(
                    this,
                    callback,
                    filteredBundles,
                    bundleLoader
                )
            )
        }
    }

    /**
     * Runs on a background thread. Each preparation step runs only while sessionValid is still
     * false, in a fixed order: migrate, forced unpack, diff update, disk verify, prepackage
     * unpack. The first step that gives a valid session stops the rest, and a session still
     * invalid at the end fails with -20.
     */
    fun realStartLoadBundle(
        callback: LoadCallback,
        isBaseBundle: Boolean,
        requiredBundles: List<String>,
        pageName: String?,
        count: Int,
        bundleLoader: BundleLoader,
        context: Context?
    ) {
        ReactPush.logger.info(
            "Started loading RN bundles:" + requiredBundles
                    + ", pageName: " + pageName + ", bundleLoader: " + bundleLoader.getBundleName()
        )

        // Stored on the instance so that loadBundles and the invalid-files path can end the same
        // trace this call starts.
        joinedBundles = TextUtils.join(", ", requiredBundles)
        ReactPush.loadTrace.start(
            "realStartLoadBundle-$joinedBundles",
            TextUtils.join(", ", requiredBundles)
        )

        // Posted before any disk work, so the callback hears onBeginLoading on the main thread
        // before any progress or failure this call reports.
        MainThreadRunner.post { callback.onBeginLoading() }

        // Current bundle state on disk
        var bundleState: BundleState? = manifestStore.state
        // Snapshot taken before any step runs. Later changes to bundleVerifier.isReady do not
        // affect it, and it alone decides whether the first-load block below builds loaders and
        // posts onManifestLoaded.
        val wasSessionVerified = bundleVerifier.isReady
        // Starts as the verifier's current state; each step below may set it from
        // bundleVerifier.verify.
        var sessionValid = wasSessionVerified

        // Migrate before the first verification of this session
        if (!sessionValid && migrateManager != null) {
            // Runs only while the session is unverified and a migrate manager was given. The
            // unpacker is reset right after, so later unpack steps work from a fresh state.
            migrateManager.migrate()
            unpacker.reset()
        }

        // Forced unpack of the prepackaged bundles, requested by the stored flag
        if (!sessionValid && manifestStore.preferences.getBoolean(
                "unpack_prepackage_flag",
                false
            )
        ) {
            ReactPush.prepackageTrace.start(
                "force_unpack_prepackage_v2", ""
            )
            ReactPush.logger.info("Force unpack, Unpacking bundle zip file")
            // The boolean from isContextActive is taken as the unpack result and decides whether
            // verify and cleanup run.
            val unpacked = unpacker.isContextActive(context)
            ReactPush.logger.info("Unpacking bundle zip file, success = $unpacked")
            // State is read again after the unpack attempt, so verify checks what is now on disk
            // rather than the state read at the start.
            bundleState = manifestStore.state
            if (unpacked) {
                // The stored flag is cleared only when the unpack succeeds. After a failed unpack
                // it stays set, so the next unverified session tries the forced unpack again.
                sessionValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
                manifestStore.setUnpackFlag(false)
                // Files and splits of other versions are removed only after a successful unpack,
                // and onDone is called last.
                cleanUpManager?.let {
                    it.removeOtherVersionFiles()
                    it.removeOtherVersionSplits()
                    it.onDone()
                }
            }
            ReactPush.prepackageTrace.end(
                "force_unpack_prepackage_v2", ""
            )
        }

        // Apply downloaded bundle updates
        if (!sessionValid) {
            // Applies the downloaded diffs through AssetDiffUpdater, which is given the current
            // plugin names from the manifest store.
            if (!skipBundleUpdate) {
                ReactPush.logger.info("Updating bundle files")
                ReactPush.prepackageTrace.start(
                    "update_bundle_files_v2", ""
                )
                val currentBundleNames = manifestStore.pluginNames
                val assetUpdater = AssetDiffUpdater(path, pluginDownloader, currentBundleNames)
                val updated = assetUpdater.update()
                ReactPush.logger.info("Bundle files updated: $updated")
                // Only a run that reports updates changes the stored manifests. When nothing was
                // updated, control falls through to the disk verify with sessionValid still false.
                if (updated) {
                    // When updates are performed we need to check if we have a newer manifest and change the main one
                    val updateManifest = manifestStore.updatedManifest
                    // A non-empty updated manifest is promoted to current. It is then replaced
                    // with an empty Manifest, so the same update is not promoted again on a later
                    // run.
                    if (!updateManifest.isEmpty) {
                        ReactPush.logger.info(
                            "Updated manifest detected, version: "
                                    + updateManifest.manifestVersion + ", setting it as main manifest"
                        )
                        manifestStore.setCurrentManifest(updateManifest)
                        manifestStore.setUpdatedManifest(Manifest())
                    }
                    // Commits the store and saves the state read earlier, before the diff info is
                    // written below.
                    manifestStore.commit()
                    manifestStore.saveState(bundleState)
                    val bundleDiffs = manifestStore.manifestDiff
                    // Only a diff with new info saves a ManifestInfo. The diff is then reset to
                    // BundleDiff2(null, null) whether or not anything was saved.
                    if (bundleDiffs?.newInfo != null) {
                        val manifestInfo: ManifestInfo = bundleDiffs.newInfo
                        manifestStore.infoStore.save(manifestInfo)
                    }
                    manifestStore.setManifestDiff(BundleDiff2(null, null))
                    // The verifier is marked ready before verify runs on the fresh state below.
                    // sessionValid still comes only from that verify.
                    bundleVerifier.isReady = true

                    bundleState = manifestStore.state
                    sessionValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
                }
                ReactPush.prepackageTrace.end(
                    "update_bundle_files_v2", "updates:$updated"
                )
            } else {
                ReactPush.logger.info("Skip Updating bundle files")
            }
        }

        // Verify the files on disk against the manifest
        if (!sessionValid) {
            // Runs when no earlier step gave a valid session, including when the update was
            // skipped or found nothing. The state is saved whatever the verify result.
            ReactPush.prepackageTrace.start(
                "verify_bundle_files_v2", ""
            )
            ReactPush.logger.info("Verifying bundle files on disk")
            bundleState = manifestStore.state
            sessionValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
            manifestStore.saveState(bundleState)
            ReactPush.prepackageTrace.end(
                "verify_bundle_files_v2", ""
            )
        }

        // Unpack from prepackage for the first time
        if (!sessionValid) {
            // Last chance to get valid files: unpack the prepackaged bundles. Unlike the forced
            // unpack, this does not touch the stored unpack flag.
            ReactPush.prepackageTrace.start(
                "unpack_prepackage_v2", ""
            )

            // Track the unpack step for the base bundle loader
            if (isBaseBundle) {
                // Only the base loader gets a record of its own here. It is opened with the
                // loader's bundle name, or "" when that name is null.
                ReactPush.loadTrackManager.startRecord(
                    1, LoadTrackVersion.value, bundleLoader.getBundleName() ?: "", ""
                )
                ReactPush.loadTrackManager.updateStep(
                    bundleLoader.getBundleName() ?: "", LoadStep.UNPACK_PREPACKAGE
                )
            }

            // Every required bundle's record is moved to the unpack step, whether or not this is a
            // base load.
            ReactPush.loadTrackManager
                .updateSteps(requiredBundles, LoadStep.UNPACK_PREPACKAGE)
            ReactPush.logger.info("Unpacking bundle zip file")
            val unpacked = unpacker.isContextActive(context)
            ReactPush.logger.info("Unpacking bundle zip file, success = $unpacked")
            bundleState = manifestStore.state
            if (unpacked) {
                sessionValid = bundleVerifier.verify(manifestStore.currentManifest, bundleState)
                cleanUpManager?.let {
                    it.removeOtherVersionFiles()
                    it.removeOtherVersionSplits()
                    it.onDone()
                }
            }
            // finishUnpack runs whether the unpack succeeded or not. Cleanup above runs only on
            // success.
            finishUnpack()
            ReactPush.prepackageTrace.end(
                "unpack_prepackage_v2", ""
            )
        }

        // Bundles are still invalid
        if (!sessionValid) {
            // On the base path the base loader's own record is closed with -20 before the bundle
            // records are finished.
            if (isBaseBundle) {
                ReactPush.loadTrackManager.closeRecord(
                    bundleLoader.getBundleName() ?: "",
                    -20,
                    "Invalid bundle files"
                )
            }
            ReactPush.loadTrackManager.finishBundles(-20, "Invalid bundle files", requiredBundles)
            ReactPush.logger.info("Invalid bundle files")
            // There is no return after the failure. Because sessionValid is false, the load block
            // below is skipped, and the final base-record close at the end still runs.
            onLoadFailed(
                callback,
                DownloadError(-20, "Invalid bundle files")
            )
            ReactPush.loadTrace.end(
                "realStartLoadBundle-$joinedBundles",
                "Invalid bundle files"
            )
        }
        if (sessionValid) {
            // Runs only on the call that found the session unverified at entry and ended with it
            // valid. Later calls skip loader creation and the manifest notifications.
            if (!wasSessionVerified) {
                ReactPush.logger.info("Manifest loaded for the first time")
                val manifest = manifestStore.currentManifest

                // Create bundle loaders for the multi-context bundles
                ReactPush.logger.info("prepareMultiContext")
                // The multi-context bundle names come from bundleNamer, and the loop below follows
                // their order.
                val multiContextBundles = ReactPush.bundleNamer.getMultiContextBundles()
                // Order matters here. The loop stops at the first multi-context bundle missing on
                // disk, so bundles after it get no loader even if present. The exists check runs
                // before the "base" skip, so a missing "base" also stops the loop. "base" itself
                // gets no entry because this.bundleLoader serves it.
                for (i in multiContextBundles) {
                    if (!bundleVerifier.hasBundle(i)) {
                        ReactPush.logger.info("stop create bundleLoader, $i not exists")
                        ReactPush.bundleNamer.report(
                            "stop create bundleLoader, $i not exists",
                            false
                        )
                        break
                    }
                    if ("base" == i) {
                        continue
                    }
                    ReactPush.logger.info("start create bundleLoader for $i")
                    // No new loader is created here. The template instance gets the manifest and
                    // is appended, so bundleLoaders can hold the same object more than once.
                    val loader = templateLoader
                    loader.setManifest(manifest)
                    bundleLoaders.add(loader)
                    ReactPush.bundleNamer.report("success", true)
                }

                // Notify all modules
                BundleUtils.manifest = manifest
                this.bundleLoader.setManifest(manifest)
                ReactPush.logger.debug("Manifest loaded")
                MainThreadRunner.post { callback.onManifestLoaded(manifest) }

                ReactPush.loadTrackManager.let {
                    // The version is written under the track manager's own lock, since other
                    // threads use the same shared manager.
                    synchronized(it) {
                        it.rnVersion = manifest.manifestVersion.toString()
                    }
                }
            }

            // Load page if needed
            val actualPageName = pageName ?: ""
            // getBundleLoaderForContext never returns null; it falls back to this.bundleLoader. So the
            // page lookup after the elvis runs only when context is null, and a non-null context
            // with no matching loader always ends up on the base loader.
            val pageBundleLoader = context?.let { getBundleLoaderForContext(it) }
                ?: getBundleLoaderForPage(count, actualPageName, requiredBundles)
            val actualBundles: List<String>
            // An empty required list with a page name is filled again from the base loader's page
            // bundles. For example, if the filter left nothing for a page, its page bundle list is
            // looked up once more and filtered before loading.
            if (requiredBundles.isEmpty() && !TextUtils.isEmpty(pageName)) {
                val pageBundles = this.bundleLoader.emptyBundleList(pageName!!, isBaseBundle)
                // Filtering here uses the loader passed in, while pageBundleLoader is the one that
                // loads the bundles.
                actualBundles = ReactPush.bundleListFilter.filter(pageBundles, bundleLoader)
                ReactPush.logger.info(
                    "Load bundles " + TextUtils.join(", ", actualBundles)
                            + " bundleLoader: " + pageBundleLoader.getBundleName()
                )

                // A null state is read from the store again, and the `!!` below assumes the store
                // then returns a non-null state.
                if (bundleState == null) {
                    bundleState = manifestStore.state
                }
                loadBundles(callback, actualBundles, bundleState!!, isBaseBundle, pageBundleLoader)
            } else {
                ReactPush.logger.info(
                    "Load bundles " + TextUtils.join(", ", requiredBundles)
                            + " bundleLoader: " + pageBundleLoader.getBundleName()
                )
                // Same filtering as the branch above, but over the required list this call was
                // given.
                actualBundles = ReactPush.bundleListFilter.filter(requiredBundles, bundleLoader)
                if (bundleState == null) {
                    bundleState = manifestStore.state
                }
                loadBundles(callback, actualBundles, bundleState!!, isBaseBundle, pageBundleLoader)
            }
        }
        // Runs on every exit from the pipeline, after both the failure path and the load path.
        if (isBaseBundle) {
            ReactPush.loadTrackManager.closeRecord(bundleLoader.getBundleName() ?: "")
        }
    }

    // Bundle Loader V2 Extensions
    fun getBundleLoaderForPage(
        count: Int,
        scenePageName: String,
        bundleNames: List<String>
    ): BundleLoader {
        var requiredBundles = bundleNames
        // An empty list is replaced by the page's bundles from the base loader, looked up as
        // non-base, so a page can still be matched to a multi-context loader.
        if (requiredBundles.isEmpty()) {
            requiredBundles = bundleLoader.emptyBundleList(scenePageName, false)
        }
        // Bundle order decides the result. The first bundle whose base name matches a
        // multi-context loader's name wins, otherwise this.bundleLoader is used.
        for (requiredBundle in requiredBundles) {
            // The base name depends on count and the page name as well as the bundle. For example,
            // if the first bundle's base name matches no loader and the second's matches a
            // loader's getBundleName, that loader is returned.
            val baseName =
                ReactPush.bundleNamer.getBaseNameForPage(count, requiredBundle, scenePageName)
            ReactPush.logger.info(
                "getBundleLoader baseName:"
                        + baseName + " requiredBundles:" + requiredBundles
                        + " pageName:"
                        + scenePageName
            )
            // Loaders are checked in insertion order. With duplicates in bundleLoaders, the first
            // matching entry is returned.
            for (bundleLoader in bundleLoaders) {
                if (baseName == bundleLoader.getBundleName()) {
                    return bundleLoader
                }
            }
        }
        return this.bundleLoader
    }

    /**
     * Loaders are checked in insertion order, and the first whose isContextCurrent returns true
     * for the context is returned.
     */
    @SuppressLint("VisibleForTests")
    fun getBundleLoaderForContext(context: Context?): BundleLoader {
        // A null context, or one that no multi-context loader matches, gets this.bundleLoader.
        context?.let {
            for (bundleLoader in bundleLoaders) {
                if (bundleLoader.isContextCurrent(it)) {
                    return bundleLoader
                }
            }
        }
        return this.bundleLoader
    }

    /**
     * Same lookup as getBundleLoaderForPage but without the page count or name. An empty list
     * returns this.bundleLoader.
     */
    fun getBundleLoaderForBundles(requiredBundles: List<String>): BundleLoader {
        for (requiredBundle in requiredBundles) {
            // Base names come from bundleNamer.getBaseName with no page context, so the same
            // bundle can map to a different loader here than in getBundleLoaderForPage.
            val baseName = ReactPush.bundleNamer.getBaseName(requiredBundle)
            ReactPush.logger.info(
                "getBundleLoader baseName:"
                        + baseName + " requiredBundles:" + requiredBundles
            )
            for (bundleLoader in bundleLoaders) {
                if (baseName == bundleLoader.getBundleName()) {
                    return bundleLoader
                }
            }
        }
        return this.bundleLoader
    }

    // --- Bundle Load Operations ---
    fun loadBundles(
        callback: LoadCallback,
        requiredBundles: List<String>,
        bundleState: BundleState,
        isBaseBundle: Boolean,
        bundleLoader: BundleLoader
    ) {
        // Called from the background pipeline. It either finishes at once when the loader can
        // already load, or starts a download and hands the notifier to the UI thread.
        ReactPush.logger.info(
            "Request to load bundles: " + requiredBundles.joinToString(", ")
                    + " bundleLoader: " + bundleLoader.getBundleName()
        )

        // Check if bundles are already loaded
        if (bundleLoader.canLoad(requiredBundles)) {
            // Already loadable bundles skip the download. The callback gets onBundlesReady and
            // then notifyLoadSuccess, and the realStartLoadBundle trace is ended here.
            ReactPush.logger.info("All bundles are ready")
            ReactPush.loadTrackManager.finishBundles(
                0,
                "All bundles are ready",
                requiredBundles
            )
            onBundlesReady(callback)
            notifyLoadSuccess(bundleState, callback)
            ReactPush.loadTrace.end(
                "realStartLoadBundle-$joinedBundles",
                "bundles are ready"
            )
            return
        }

        // Bundles that still have to be downloaded
        val missingBundles = bundleLoader.missingBundles(requiredBundles)

        // Check for pending downloads
        if (checkPendingDownloads) {
            // The pending listener map is read under its own lock. A bundle is added only if it is
            // not already in missingBundles, so it never appears twice.
            for (bundle in requiredBundles) {
                if (synchronized(pluginDownloader2.pendingListeners) { pluginDownloader2.pendingListeners.containsKey(bundle) } && !missingBundles.contains(bundle)) {
                    ReactPush.logger.info("Bundle $bundle downloading not complete, add to missingBundles")
                    missingBundles.add(bundle)
                }
            }
        }
        // The download trace starts only when something is missing, but the listener is still
        // built and downloadPlugins is still called below with an empty list.
        if (!missingBundles.isEmpty()) {
            ReactPush.logger
                .info("Downloading plugins on-demand: " + missingBundles.joinToString(", "))
            ReactPush.loadTrace.start(
                "downloadBundles-" + missingBundles.joinToString(", "),
                missingBundles.joinToString(", ")
            )
        }

        // Start downloading required plugins
        val downloadListener: PluginDownloader.DownloadListener =
            object : PluginDownloader.DownloadListener {
                // Progress is forwarded to the main thread, because the downloader may report it
                // from any thread.
                override fun onProgress(progress: Int) {
                    MainThreadRunner.post {
                        callback.onProgress(
                            progress
                        )
                    }
                }

                // Runs on the thread the downloader calls back on, and blocks that thread for up
                // to 60 seconds while the loader creates its context.
                override fun onSuccess() {
                    ReactPush.logger.info("Plugins downloaded successfully. $requiredBundles")
                    ReactPush.loadTrackManager.updateSteps(
                        requiredBundles,
                        LoadStep.LOAD_BUNDLE
                    )

                    // Load the bundle synchronously with a timeout
                    val finalRequiredBundles = requiredBundles
                    ReactPush.logger.info("start load bundles $finalRequiredBundles")
                    ReactPush.loadTrace.start(
                        "loadBundles-" + finalRequiredBundles.joinToString(", "),
                        finalRequiredBundles.joinToString(", ")
                    )
                    // A count of one: the first ready signal from the loader releases the wait
                    // below.
                    val latch = CountDownLatch(1)
                    val readyListener =
                        ReactBundleLoader.ReadyListener { latch.countDown() }
                    // The listener is set before startContextCreation, so a ready signal sent
                    // during creation still reaches the latch.
                    bundleLoader.setReadyListener(readyListener)
                    bundleLoader.startContextCreation(finalRequiredBundles)

                    // Wait at most 60 seconds for the bundles to be loaded
                    val bundlesLoaded = try {
                        // await returns false when the 60 seconds run out without a ready signal,
                        // which leads to the -60 failure.
                        latch.await(60, TimeUnit.SECONDS)
                    } catch (e: InterruptedException) {
                        ReactPush.logger.error(e)
                        // The interrupt flag is restored for the caller, and the wait is then
                        // treated as a timeout, so an interrupted wait also fails with -60.
                        Thread.currentThread().interrupt()
                        false
                    }
                    if (!bundlesLoaded) {
                        val timeoutMessage = "Timed out waiting 60s for bundles: " +
                                    finalRequiredBundles.joinToString(", ") + ", bundleLoader: " +
                                    bundleLoader.getBundleName()
                        ReactPush.logger.error(
                            DownloadError(
                                -60,
                                timeoutMessage
                            )
                        )
                        // The listener is cleared on timeout so the loader no longer holds this
                        // latch. A ready signal that comes later does nothing here.
                        bundleLoader.setReadyListener(null)
                        ReactPush.loadTrackManager.finishBundles(
                            -60,
                            timeoutMessage,
                            finalRequiredBundles
                        )
                        ReactPush.loadTrace.end(
                            "loadBundles-" + finalRequiredBundles.joinToString(", "),
                            timeoutMessage
                        )
                        this@ReactBundleLoader2.onLoadFailed(
                            callback,
                            DownloadError(
                                -60,
                                timeoutMessage
                            )
                        )
                        return
                    } else {
                        // On success onBundlesReady comes first, then the listener is cleared,
                        // then onEndLoading is posted to the main thread.
                        onBundlesReady(callback)
                        bundleLoader.setReadyListener(null)
                        MainThreadRunner.post { callback.onEndLoading() }
                        ReactPush.logger.info("end load bundles $finalRequiredBundles")
                        ReactPush.loadTrace.end(
                            "loadBundles-" + finalRequiredBundles.joinToString(", "),
                            finalRequiredBundles.joinToString { it }
                        )
                    }

                    // Success closes the records for every required bundle with code 0, including
                    // those that were not downloaded.
                    notifyLoadSuccess(bundleState, callback)
                    ReactPush.loadTrackManager.finishBundles(
                        0,
                        "Plugins load succeed",
                        requiredBundles
                    )
                }

                // Only the missing bundles' records are closed with -50. A DownloadError is passed
                // through as is and keeps its own code; any other exception is wrapped with -50.
                override fun onFailure(exception: Exception) {
                    ReactPush.loadTrackManager.finishBundles(
                        -50,
                        exception.message,
                        missingBundles
                    )
                    ReactPush.logger.error(exception)
                    val de = if (exception is DownloadError) {
                        exception
                    } else {
                        DownloadError(-50, exception.message)
                    }
                    this@ReactBundleLoader2.onLoadFailed(callback, de)
                    ReactPush.loadTrace.end(
                        "downloadBundles-" + missingBundles.joinToString(", "),
                        exception.message
                    )
                }
            }
        // The download is started before the UI handoff. The returned notifier goes to
        // PluginLoadRunnable on the UI thread.
        val notifier =
            pluginDownloader2.downloadPlugins(missingBundles, downloadListener, 1)
        // True only when something is missing and the manifest store reports that those bundles
        // need a new manifest; with an empty missing list the store is not asked.
        val hasIndexedPlugins = !missingBundles.isEmpty() &&
                manifestStore.needsNewManifest(missingBundles)

        // Hand the download task over on the UI thread
        UiThreadUtil.runOnUiThread(
            PluginLoadRunnable(
                callback,
                requiredBundles,
                notifier,
                hasIndexedPlugins
            )
        )
    }
}
