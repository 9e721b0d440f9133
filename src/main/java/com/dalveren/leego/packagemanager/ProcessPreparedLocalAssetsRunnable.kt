/*
 * Parses a locally available asset's config and item card. On success it registers the asset as
 * prepared and tells each listener that the local unzip is ready. On either parse failure it drops
 * the asset from the prepared set and reports a failure instead. The run is wrapped in four
 * measurements opened in order (CPU time, main-thread method trace, systrace section, launch
 * track) and closed in reverse on each exit path, so every early return repeats the closing block.
 */
package com.dalveren.leego.packagemanager

import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.dre.track.DRELaunchTrack
import com.dalveren.leego.packagemanager.util.DREManifestUtil
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.TraceHelper

class ProcessPreparedLocalAssetsRunnable(
    private val asset: DREAsset
) : Runnable {

    override fun run() {
        // Method tracing on the main thread and CPU sampling around this runnable
        val threadCpuStartMs = SystemClock.currentThreadTimeMillis()
        // Computed once so the matching TraceHelper.exit calls fire exactly when enter did,
        // including on the early returns.
        val isMainThread =
            Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            TraceHelper.enter(
                "run",
                "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1",
                "runnable"
            )
        }
        // Also the key for both the systrace section and the launch track; a moduleName of "feed"
        // gives "loadLocalAssetfeed".
        val name = "loadLocalAsset" + asset.moduleName
        SystemClock.uptimeMillis()
        // Android requires beginSection and endSection in matched pairs on the same thread, which
        // is why each return path ends the section before leaving.
        Trace.beginSection(name)
        DRELaunchTrack.addTrackBegin(name)

        // Listeners hear that processing started before any parsing, so they see a start even for
        // assets that then fail.
        val listeners = DREAssetManager.listeners.toList()
        listeners.forEach {
            it.onAssetProcessStart(asset)
        }

        if (!DREManifestUtil.parseConfig(asset)) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                4,
                "ImageManifestUtil.parseConfig failed"
            )
            Trace.endSection()
            DRELaunchTrack.addTrackEnd(name)
            if (isMainThread) {
                TraceHelper.exit(
                    "run",
                    "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1",
                    "runnable"
                )
            }
            CpuAsmEntry.asmRunnableEntry(
                threadCpuStartMs,
                "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1"
            )
            return
        }

        SystemClock.uptimeMillis()

        val itemCardParser = DREAdapter.getItemCardAssetParser("_HUMMER_SDK_NAMESPACE_DEFAULT_")
        // An item-card failure is reported with code 6, and the config failure above with code 4.
        if (!DREManifestUtil.parseItemCard(asset, itemCardParser)) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                6,
                "ImageManifestUtil.parseItemCard failed"
            )
            Trace.endSection()
            DRELaunchTrack.addTrackEnd(name)
            if (isMainThread) {
                TraceHelper.exit(
                    "run",
                    "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1",
                    "runnable"
                )
            }
            CpuAsmEntry.asmRunnableEntry(
                threadCpuStartMs,
                "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1"
            )
            return
        }

        SystemClock.uptimeMillis()
        DREAssetManager.getBundleAssetPattern(asset)
        DREAssetManager.putPreparedDREAssets(asset)
        DREAssetManager.listeners.toList().forEach {
            // A fresh param per listener with localUnzipReady set marks this as the local path,
            // unlike the embedded unzip listener, which calls the single-argument
            // onAssetUpdateSuccess.
            val param = AssetUpdateListener.UpdateSuccessParam()
            param.localUnzipReady = true
            it.onAssetUpdateSuccess(asset, param)
        }
        SystemClock.uptimeMillis()

        Trace.endSection()
        DRELaunchTrack.addTrackEnd(name)

        if (isMainThread) {
            TraceHelper.exit(
                "run",
                "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1",
                "runnable"
            )
        }
        // Receives the thread CPU time read at entry.
        CpuAsmEntry.asmRunnableEntry(
            threadCpuStartMs,
            "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1"
        )
    }

}
