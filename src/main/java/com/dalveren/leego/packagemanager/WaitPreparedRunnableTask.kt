/*
 * Chooses how to prepare a waiting asset. An embedded asset that needs download is unpacked, any
 * other asset needing download is fetched through assetDownloader, and the rest are processed
 * locally. It differs from WaitPreparedLambdaTask in two ways. When the asset is already in
 * progress, it decrements the shared assetCounter before returning. On the download path, it
 * notifies onAssetUpdateStart before checking whether the asset is already in progress. On every
 * exit, the main-thread method trace and CPU sampling opened at entry are closed.
 */
package com.dalveren.leego.packagemanager

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownloadBegin
import com.dalveren.leego.dre.base.log.LogUtils
import com.dalveren.leego.packagemanager.util.getDownloadParentPath
import com.dalveren.leego.packagemanager.util.getModuleFileName
import com.dalveren.leego.packagemanager.util.needDownload
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.TraceHelper

class WaitPreparedRunnableTask(private val asset: DREAsset, private val context: Application) :
    Runnable {

    override fun run() {
        // Method tracing on the main thread and CPU sampling around this runnable
        val threadCpuStartMs = SystemClock.currentThreadTimeMillis()
        // Fixed at entry so enter and the three exit points agree.
        val isMainThread =
            Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            TraceHelper.enter(
                "run",
                "com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1",
                "runnable"
            )
        }
        // Tested before the plain needDownload branch, which an embedded asset needing download
        // would also match.
        if (asset.isEmbedded && needDownload(asset)) {
            DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.logInfo("DREAssetManager download isEmbedded " + asset.assetInfo + " ", null)
            if (DREAssetManager.isDownloading(asset)) {
                // assetCounter is decremented only on the two in-progress returns; the other paths
                // leave it unchanged here.
                DREAssetManager.assetCounter.decrementAndGet()
                if (isMainThread) {
                    TraceHelper.exit(
                        "run",
                        "com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1",
                        "runnable"
                    )
                }
                CpuAsmEntry.asmRunnableEntry(
                    threadCpuStartMs,
                    "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1"
                )
                return
            }
            // 待下载资源
            DREAssetManager.downloadingAssetList.add(asset)
            DREAssetManager.doUnzipEmbeddedAsset(context, asset)
        } else if (needDownload(asset)) {
            // Sent before the in-progress check, so a skipped asset still produces a start
            // notification with no result following from this task.
            val listeners = DREAssetManager.listeners.toList()
            listeners.forEach {
                it.onAssetUpdateStart(asset)
            }
            if (DREAssetManager.isDownloading(asset)) {
                DREAssetManager.assetCounter.decrementAndGet()
                if (isMainThread) {
                    TraceHelper.exit(
                        "run",
                        "com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1",
                        "runnable"
                    )
                }
                CpuAsmEntry.asmRunnableEntry(
                    threadCpuStartMs,
                    "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1"
                )
                return
            }

            // 待下载资源
            DREAssetManager.downloadingAssetList.add(asset)
            // Download begin is tracked only after the asset is listed as in progress, and the
            // result arrives via WaitPreparedRunnableDownloadListener.
            trackDownloadBegin(asset)
            if (AssetDebugUtil.enable) {
                LogUtils.i(
                    "DREAssetManager",
                    "download asset " + asset.assetInfo
                )
            }
            val downloader = DREAssetManager.assetDownloader
            // Skipped when assetDownloader is null; the zip is requested as
            // getModuleFileName(asset) + ".zip" under getDownloadParentPath(asset).
            downloader?.download(
                asset.downloadUrl,
                getDownloadParentPath(
                    asset
                ),
                getModuleFileName(
                    asset
                ) + ".zip",
                asset.downloadMd5,
                WaitPreparedRunnableDownloadListener(
                    asset
                )
            )
        } else {
            // Taken when needDownload is false; this task sends no listener start on this path.
            DREAssetManager.processPreparedLocalAssets(asset)
        }
        if (isMainThread) {
            TraceHelper.exit(
                "run",
                "com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1",
                "runnable"
            )
        }
        // Called on every exit with the thread CPU time read at entry.
        CpuAsmEntry.asmRunnableEntry(
            threadCpuStartMs,
            "java/lang/Object-com/dalveren/leego/packagemanager/DREAssetManager\$processWaitPrepared\$3\$runnableTask\$1"
        )
    }

}
