/*
 * Passes a download engine's callbacks on to a ResourceDownloader.Callback. Failure and progress
 * are reported directly with the DownloadInfo held in the shared stateRef. Success builds a
 * DownloadCompleteRunnable from the same constructor arguments and runs it on the manager's IO
 * executor, so completion work leaves the callback thread.
 */
package com.dalveren.ccms.net

import com.dalveren.ccms.fileDownloader.callback.DownloadCallback
import com.dalveren.ccms.fileDownloader.core.DownloadTask
import com.dalveren.ccms.util.CcmsLogger
import kotlin.jvm.internal.Ref

class DownloadListener(
    private val callback: ResourceDownloader.Callback,
    private val manager: ResourceDownloader,
    private val client: ResourceDownloader,
    private val fileName: String,
    private val mimeType: String?,
    private val fileId: String,
    private val url: String,
    private val savePath: String,
    private val taskKey: String,
    private val stateRef: Ref.ObjectRef<*>,
    private val isSilent: Boolean
) : DownloadCallback {
    override fun onDownloadFailed(task: DownloadTask, errorCode: Int, errorMsg: String?) {
        CcmsLogger.error("V2", "download file failed errorMsg = $errorMsg, url:${task.url}")
        // Failure reports state 1 and honours isSilent, then closes the task under taskKey with
        // the same code 1 and savePath. The cast throws if stateRef does not hold a DownloadInfo.
        callback.onStateChanged(1, stateRef.element as ResourceDownloader.DownloadInfo, isSilent)
        ResourceDownloader.finishTask(manager, taskKey, 1, savePath)
    }

    override fun onDownloadProgress(task: DownloadTask, total: Long, now: Long, speed: Int) {
        CcmsLogger.info("V2", "have download $now and need to download $total ")
        // Progress always reports state 4 with silent false, whatever isSilent was. The byte
        // counts are only logged and are not passed on.
        callback.onStateChanged(4, stateRef.element as ResourceDownloader.DownloadInfo, false)
    }

    override fun onDownloadSuccess(task: DownloadTask) {
        val executor = manager.executors.ioExecutor()
        val downloadTask =
            DownloadCompleteRunnable(
                callback,
                manager,
                client,
                fileName,
                mimeType,
                fileId,
                url,
                savePath,
                taskKey,
                stateRef,
                isSilent
            )
        executor.execute(downloadTask)
    }
}
