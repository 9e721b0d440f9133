/*
 * Builds power-consumption issue reports as zip files and uploads them, recording a retry entry
 * when a first upload is not delivered. generateAndUploadReport writes a JSON issue file and a
 * logcat capture to the temporary directory. It zips them with a caller-supplied dump file into
 * the output directory, deletes the inputs, and hands the zip to uploadReport. uploadReport runs
 * uploadAsync on a background coroutine: on delivery it deletes the zip and drops the retry
 * record, and on failure it records a retry for normal uploads. Network changes lead to
 * retryPendingUploads, which clears the temporary directory and asks RetryScheduler to check
 * pending files. Every file creation or deletion in the cache directories holds
 * PowerFileCache.lock.
 */
package com.dalveren.luban.module.power.upload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.luban.base.filecache.extension.childFile
import com.dalveren.luban.base.filecache.extension.createFile
import com.dalveren.luban.base.gson.GsonHolder
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.koom.UploadCallback
import com.dalveren.luban.common.koom.UploadReporter
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.file.FileUtils
import com.dalveren.luban.common.utils.file.Zip
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.power.batterystat.BatteryStatLogTask
import com.dalveren.luban.module.power.data.IssueInfo
import com.dalveren.luban.module.power.data.PowerConsumptionInfo
import com.dalveren.luban.module.power.upload.retry.RetryData
import com.dalveren.luban.module.power.upload.retry.RetryManager
import com.dalveren.luban.module.power.upload.retry.RetryScheduler
import com.dalveren.luban.report.reporter_http.DiagnosticFileUpload
import com.dalveren.luban.threads.AppDispatchers
import com.dalveren.luban.threads.AppScope
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.luban.threads.RunnableWrapper
import com.dalveren.luban.toggle.ToggleConfig
import com.dalveren.luban.upload.UploadErrorCode
import com.dalveren.threadpool.ThreadPoolTask
import com.dalveren.threadpool.ThreadPoolType
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.RejectedExecutionException
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogUploader : UploadCallback {
    @JvmField
    val uploadReporter = UploadReporter()

    //在网络变化时，check pending file
    @JvmField
    val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Failures are logged here, so onReceive never lets an exception escape.
            runCatching {
                retryOnNetworkChange()
            }.onFailure {
                LLog.error("power-monitor", "err: ${it.message}")
            }
        }
    }

    /**
     * retry
     */
    private fun retryPendingUploads() {
        try {
            //清空tmp
            PowerFileCache.clearTmp()

            // The toggle picks AppDispatchers.low or Dispatchers.IO; uploadReport and
            // retryOnNetworkChange use the same choice. The pending-file check runs in its own
            // coroutine, so this returns right after clearTmp without waiting for it.
            if (ToggleConfig.useAppDispatchers) {
                AppScope.launch(AppDispatchers.low) {
                    RetryScheduler.checkPendingFiles()
                }
            } else {
                AppScope.launch(Dispatchers.IO) {
                    RetryScheduler.checkPendingFiles()
                }
            }
        } catch (t: Throwable) {
            t.message
        }
    }

    /**
     * 重新上传
     */
     fun retryOnNetworkChange() {
        // Only launches and returns, so the broadcast receiver is not blocked by clearing or
        // scanning files.
        if (ToggleConfig.useAppDispatchers) {
            AppScope.launch(AppDispatchers.low) {
                retryPendingUploads()
            }
        } else {
            AppScope.launch(Dispatchers.IO) {
                retryPendingUploads()
            }
        }
    }

    /**
     * 生成 leakKey
     * 格式 userId-timestamp-typeName-uuid
     */
    private fun generateLeakKey(reportType: ReportType): String {
        if (LLog.isDebug){
            LLog.debug("power-monitor","generateLeakKey")
        }
        // For user 42 and type X the key reads "42-<millis>-X-<uuid>"; the UUID keeps keys
        // distinct within one millisecond, and its own hyphens mean the key cannot be split on '-'
        // into four fields.
        val typeName = reportType.name
        return "${AppUtils.getUserId()}-${System.currentTimeMillis()}-${typeName}-${UUID.randomUUID()}"
    }

    @Throws(IOException::class)
    fun generateAndUploadReport(type: ReportType, reason: String, info: PowerConsumptionInfo, anrDumpFilePath: String) {
        //生成reportKey
        val reportKey = generateLeakKey(type)
        if (LLog.isDebug){
            LLog.debug("power-monitor","reportKey: $reportKey, anrDumpFilePath:$anrDumpFilePath")
        }
        //生成jsonPath
        val jsonFile = generateIssueInfo(type, reason, reportKey, info)

        //生成logcatPath
        val logcatFile = getLogcatFileUsingLogcat()

        //出参outputPath
        val zipFile = PowerFileCache.getLock().withLock {
            PowerFileCache.getOutputDir().createFile(reportKey, "zip")
        }

        var outputFilePath : String? = null
        // All three generated files must exist; anrDumpFilePath itself is not checked and is
        // zipped and deleted as given.
        if (jsonFile != null && logcatFile != null && zipFile != null) {
            val fileList = mutableListOf<String>()
            fileList.add(anrDumpFilePath)
            fileList.add(jsonFile.absolutePath)
            fileList.add(logcatFile.absolutePath)
            outputFilePath = zipFile.absolutePath
            val zipSuccess = Zip.zipFiles(outputFilePath, fileList, false)
            if (LLog.isDebug){
                LLog.debug("power-monitor","outputPath = $outputFilePath, zipSuccess->$zipSuccess")
            }
            if (!zipSuccess) {
                outputFilePath = null
                PowerFileCache.getLock().withLock { zipFile.delete() }
            }
            // The inputs, the caller's dump file included, are deleted only when zipSuccess is true.
            if (zipSuccess) fileList.forEach {
                if (LLog.isDebug){
                    LLog.debug("power-monitor","zip success, delete file: $it")
                }
                // A blank path is mapped to null rather than File(""), so deleteFile receives no
                // file for it.
                FileUtils.deleteFile(if (it.isNullOrBlank()) null else File(it))
            }
            PowerFileCache.clearTmp()
        } else {
            // outputFilePath stays null on this branch, so the check below also reports
            // CREATE_ZIP_FAILED for the same key.
            uploadReporter.reportFail(UploadErrorCode.CREATE_ZIP_FAILED_MISS_FILE.ordinal,reportKey)
        }

        if (LLog.isDebug){
            LLog.debug("power-monitor","outputFilePath: $outputFilePath")
        }

        val message = "start upload issue, type=${type.name},reason=$reason, reportKey=$reportKey, filePath=$outputFilePath"
        // The log message goes to a single-thread pool; a rejected or failing dispatch is only
        // logged or reported and never stops the upload below.
        val logTask = BatteryStatLogTask(message)
        try {
            val task = ThreadPoolTask<Any>()
            task.type = ThreadPoolType.Single
            task.runnable = RunnableWrapper(logTask)
            task.execute()
        } catch (e: RejectedExecutionException) {
            LLog.warn("ThreadPoolUtils", e, "dispatch failed")
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        // outputFilePath is set only when all three files existed and zipping succeeded, so no
        // upload is attempted otherwise.
        if (outputFilePath == null) {
            uploadReporter.reportFail(UploadErrorCode.CREATE_ZIP_FAILED.ordinal,reportKey)
            if (LLog.isDebug){
                LLog.error("power-monitor","reportFile not exist")
            }
        } else {
            if (LLog.isDebug){
                LLog.debug("power-monitor","start upload")
            }
            uploadReport(UploadMode.normal,type.name, reportKey, outputFilePath)
        }
    }

    @Throws(IOException::class)
    private fun getLogcatFileUsingLogcat(): File? {
        // "-t 2000" makes logcat print the latest 2000 lines and exit instead of streaming, and
        // redirectErrorStream merges its stderr into the same copy.
        val lines = (2000).toString()
        val pb = ProcessBuilder()
            .command("logcat", "-t", lines, "-v", "time")
            .redirectErrorStream(true)

        val process = pb.start()
        var logcatFile: File? = null
        try {
            // 获取输出流并复制到文件
            logcatFile = PowerFileCache.getLock().withLock { PowerFileCache.getTmpDir().createFile("logcat", "log") }
            val input = process.inputStream
            FileUtils.copyToFile(input, logcatFile)
        } catch (e: Throwable) {
            // 复制失败时仍返回已创建的文件
        }
        return logcatFile
    }

    private fun generateIssueInfo(
        reportType: ReportType,
        dumpReason: String,
        anrKey: String,
        powerConsumptionInfo: PowerConsumptionInfo
    ) : File?{
        //生成issueInfo
        if (LLog.isDebug){
            LLog.info("power-monitor","generateIssueInfo")
        }
        // reportTime is read separately from the timestamp in the key, so the two can differ by a
        // few milliseconds.
        val issueInfo = IssueInfo().apply {
            reportKey = anrKey
            this.reportType = reportType.name
            this.dumpReason = dumpReason
            reportTime = System.currentTimeMillis()
            this.powerConsumptionInfo = powerConsumptionInfo
        }
        //填充通用字段
        issueInfo.run {
            context = PortalUtils.getContext()
            pageInfo = PortalUtils.getPageInfo()
            projectPackages = PortalUtils.getProjectPackages()
            user = PortalUtils.getUser()
            metaData = PortalUtils.getMetaData()
            app = PortalUtils.getApp()
            device = PortalUtils.getDevice()
            breadcrumbs = PortalUtils.getBreadcrumbs()
            session = PortalUtils.getSession()
            commonInfo = PortalUtils.getCommonInfo()
            eventType = reportType.name
            extra = PortalInfo.Extra()
        }

        //存储issueInfo
        val issueJson: String = GsonHolder.toJson(issueInfo) ?: ""
        var jsonFile: File? = null

        if (!issueJson.isNullOrEmpty()) {
            try {
                // jsonFile is assigned before writeText, so if the write throws the created,
                // possibly empty, file is still returned.
                jsonFile = PowerFileCache.getLock().withLock {
                    PowerFileCache.getTmpDir().createFile("event", "json")
                }
                jsonFile?.writeText(issueJson)

                if (LLog.isDebug){
                    LLog.debug("power-monitor","JSON write success: $issueJson")
                }
            } catch (e: Throwable) {
                if (LLog.isDebug){
                    LLog.error("power-monitor","JSON write exception: $issueJson")
                }
            }
        }
        return jsonFile
    }



     /**
      * mode decides the retry bookkeeping in uploadAsync: normal uploads add a record on failure,
      * retry uploads remove theirs on success.
      */
     fun uploadReport(mode : UploadMode, type: String, reportKey: String, filePath: String) {
        if (LLog.isDebug){
            LLog.debug("power-monitor","from:${mode.name}, upload reportKey: $reportKey, filePath:$filePath")
        }
        if (ToggleConfig.useAppDispatchers) {
            AppScope.launch(AppDispatchers.low) {
                uploadAsync(mode,type, reportKey, filePath)
            }
        } else {
            AppScope.launch(Dispatchers.IO) {
                uploadAsync(mode,type, reportKey,filePath)
            }
        }

    }

    private suspend fun uploadAsync(mode: UploadMode,type: String,reportKey: String, filePath: String) {
        try {
            // 上传接口
            val url = "https://${EndpointManager.customHost ?: if (AppContext.isRelease?.not() ?: AppContext.isDebug) "upload-test.example" else "upload.example"}/receiver/api/v1/receiver/android/power_consumption/${AppUtils.getAppId()}/upload"
            val ret: ReportResult? = DiagnosticFileUpload.upload(File(filePath), reportKey,type,url)
            // Only DELIVERED counts as success; null or any other result takes the failure branch.
            if (ret == ReportResult.DELIVERED) {
                if (LLog.isDebug) {
                    LLog.debug("power-monitor", "upload success, start delete zip file, Path: $filePath")
                }

                // The file is found again by name inside the output directory under the lock, so a
                // path outside that directory is never deleted here.
                val name = File(filePath).name
                PowerFileCache.getLock().withLock {
                    val file = PowerFileCache.getOutputDir().childFile(name)
                    if (file.exists()) {
                        file.delete()
                    }
                }

                //从RetryManager中移除
                if (mode == UploadMode.retry){
                    RetryManager.removeRecord(reportKey)
                }
                //REPORT_SUCCESS
                uploadReporter.reportSuccess(reportKey)
            } else {
                if (LLog.isDebug) {
                    LLog.debug("power-monitor", "upload failed:$filePath")
                }
                uploadReporter.reportFail(UploadErrorCode.REQUEST_META_INFO_API_FAIL.ordinal,reportKey)
                // A failed retry adds no new record; whatever RetryManager already holds for this
                // key is left as is.
                if (mode == UploadMode.normal){
                    RetryManager.addRecord(RetryData.RetryRecord(type,reportKey,filePath))
                }
            }
        } catch (t: Throwable) {
            // Exceptions from URL building or the upload take the same failure path as an
            // undelivered result.
            LLog.error("power-monitor", "upload failed:$filePath, err: ${t.message}")
            uploadReporter.reportFail(UploadErrorCode.REQUEST_META_INFO_API_FAIL.ordinal,reportKey)
            if (mode == UploadMode.normal){
                RetryManager.addRecord(RetryData.RetryRecord(type,reportKey,filePath))
            }
        }
    }

    /**
     * The UploadCallback methods only write debug logs; reporting happens through uploadReporter
     * instead.
     */
    override fun onUploadStart(reportKey: String) {
        if (LLog.isDebug){
            LLog.debug("power-monitor","onUploadStart $reportKey")
        }
    }

    override fun onUploadSuccess(reportKey: String) {
        if (LLog.isDebug){
            LLog.debug("power-monitor","onUploadSuccess $reportKey")
        }
    }


    override fun onUploadFail(failCode: Int, reportKey: String) {
        if (LLog.isDebug){
            LLog.debug("power-monitor","onUploadFail $reportKey failCode:$failCode")
        }
    }

}
