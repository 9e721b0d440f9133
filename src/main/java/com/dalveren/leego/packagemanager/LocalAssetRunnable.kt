/*
 * Processes an asset whose files are already local. It tells listeners processing has started,
 * parses the asset's config and then its item card, then records the asset as prepared and reports
 * success with localUnzipReady set. Each run opens a systrace section and a launch-track span
 * named after the module, plus a Tracer span on the main thread. Every return path closes the
 * Tracer span and reports the thread CPU time used since the start of run.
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
import com.dalveren.monitor.trace.Tracer

class LocalAssetRunnable(private val asset: DREAsset) : Runnable {
    override fun run() {
        // This is thread CPU time, not wall time, so the figure reported on exit leaves out time
        // the thread spent blocked.
        val startCpuTime = SystemClock.currentThreadTimeMillis()
        // Main-thread runs are traced by the monitor; every exit reports CPU time
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) Tracer.begin("run", "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1", "runnable")
        // For example, module "home" gives the tag "loadLocalAssethome", which the systrace
        // section and the launch track share.
        val logTag = "loadLocalAsset" + asset.moduleName
        SystemClock.uptimeMillis()
        Trace.beginSection(logTag)
        DRELaunchTrack.addTrackBegin(logTag)
        DREAssetManager.listeners.toList().forEach {
            it.onAssetProcessStart(asset)
        }
        // A failed parse removes any prepared entry and reports failure without a success
        // callback; the item card is parsed only after the config succeeds.
        if (!DREManifestUtil.parseConfig(asset)) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                4, "ImageManifestUtil.parseConfig failed"
            )
            Trace.endSection()
            DRELaunchTrack.addTrackEnd(logTag)
            if (isMainThread) Tracer.end("run", "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1", "runnable")
            CpuAsmEntry.asmRunnableEntry(startCpuTime, "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1")
            return
        }
        SystemClock.uptimeMillis()
        if (!DREManifestUtil.parseItemCard(asset, DREAdapter.getItemCardAssetParser("_HUMMER_SDK_NAMESPACE_DEFAULT_"))) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                6,
                "ImageManifestUtil.parseItemCard failed"
            )
            Trace.endSection()
            DRELaunchTrack.addTrackEnd(logTag)
            if (isMainThread) Tracer.end("run", "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1", "runnable")
            CpuAsmEntry.asmRunnableEntry(startCpuTime, "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1")
            return
        }
        SystemClock.uptimeMillis()
        DREAssetManager.getBundleAssetPattern(asset)
        DREAssetManager.putPreparedDREAssets(asset)
        DREAssetManager.listeners.toList().forEach { listener ->
            listener.onAssetUpdateSuccess(asset, AssetUpdateListener.UpdateSuccessParam().apply {
                localUnzipReady = true
            })
        }
        SystemClock.uptimeMillis()
        Trace.endSection()
        DRELaunchTrack.addTrackEnd(logTag)
        if (isMainThread) Tracer.end("run", "com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1", "runnable")
        CpuAsmEntry.asmRunnableEntry(startCpuTime, "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processPreparedLocalAssets\$runnable\$1")
    }
}
