/*
 * Handles one liveness-video session's files and upload, all kept in a "kyc" folder under the
 * given path and keyed by transactionId. The constructor makes the folder and encoder, and reports
 * a start flow event. Callers then record colour states, save the MP4, and zip the video, images
 * and logs with the add-to-zip helpers. A synchronous call then uploads the zip together with
 * encrypted device metadata. That call always ends with a final flow event and exactly one
 * callback result. The helpers that write into a ZipOutputStream leave opening and closing the
 * stream to the caller.
 */
package com.dalveren.livenesscheckaurora.video

import android.os.Build
import android.util.Base64
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.iv.utils.AppInfo
import com.dalveren.iv.utils.DebugSwitch
import com.dalveren.iv.utils.Logger2
import com.dalveren.iv.utils.Monitor
import com.dalveren.iv.utils.encryption.Encryptor
import com.dalveren.iv.utils.network.HttpClientHolder
import com.dalveren.livenesscheckaurora.biz.VideoUploadContract
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor's side effects are creating the folder, building the encoder and reporting a
 * start flow event.
 */
class VideoFileManager(
    kycPath: String,
    val transactionId: String,
    val requestParams: JSONObject
) {
    /**
     * Created in init if missing; if mkdirs fails it is only logged, so later reads and writes
     * under it fail instead.
     */
    val kycDir: File
    val videoFileName: String
    /**
     * Absolute path of "<transactionId>.mp4" in kycDir; saveMp4 writes here, and buildUploadInfo
     * reads the size from here.
     */
    val videoFilePath: String
    /**
     * Gets one letter per recorded state, repeats included, in call order.
     */
    val statusLetters = StringBuilder()
    /**
     * Gets each non-4 state once, in first-seen order, so it reads as a set of distinct codes.
     */
    val statusDigits = StringBuilder()
    /**
     * Single-threaded, so tasks handed to it run one at a time in submission order.
     */
    val executor: ExecutorService

    // 产品线和用户ID
    val productLine: String
    val userId: String
    /**
     * When set before uploadVideoAndImages, its builder is the base for the upload client;
     * otherwise the client comes from HttpClientHolder.
     */
    var okHttpClient: OkHttpClient? = null

    val encoder: VideoEncoder

    companion object {
        @JvmStatic
        fun executeTracked(service: ExecutorService, runnable: Runnable) {
            service.execute(runnable)
            if (ThreadHookSwitch.enabled.isEnabled && service is ThreadPoolExecutor) {
                ThreadPoolRegistry.map[service] = 0
            }
        }

        @JvmStatic
        fun executeSafely(service: ExecutorService, runnable: Runnable) {
            if (!AnrExecutorProxy.isAnrEnabled() || !AnrExecutorProxy.isHandlerReady()) {
                // ANR handler 不可用時，直接執行
                try {
                    val shouldUseGlobal = AnrTaskHelper.shouldUseGlobal(runnable, service)
                    if (shouldUseGlobal) {
                        GlobalThreadPool.executor.execute(runnable)
                    } else {
                        executeTracked(service, runnable)
                    }
                } catch (t: Throwable) {
                    ApmReporter.get().report(t)
                }
                return
            }
            try {
                AnrExecutorProxy.handler.post(AnrTaskHelper.AnrPostTask(runnable, service))
            } catch (_: Throwable) {
                try {
                    if (AnrTaskHelper.shouldUseGlobal(runnable, service)) {
                        GlobalThreadPool.executor.execute(runnable)
                    } else {
                        executeTracked(service, runnable)
                    }
                } catch (t: Throwable) {
                    ApmReporter.get().report(t)
                }
            }
        }

        @JvmStatic
        fun mapHttpCodeToMonitorCode(httpCode: Int): Int {
            return when (httpCode) {
                400 -> Monitor.getMonitorCode(417, Monitor.MonitorType.MEMVIDEO)
                401 -> Monitor.getMonitorCode(418, Monitor.MonitorType.MEMVIDEO)
                429 -> Monitor.getMonitorCode(421, Monitor.MonitorType.MEMVIDEO)
                500 -> Monitor.getMonitorCode(422, Monitor.MonitorType.MEMVIDEO)
                else -> Monitor.getMonitorCode(423, Monitor.MonitorType.MEMVIDEO)
            }
        }
    }

    init {
        val base = File(kycPath)
        kycDir = File(base, "kyc")
        if (!kycDir.exists()) {
            if (!kycDir.mkdirs()) {
                Logger2.d("EncoderFileManage", "Failed to create directory: ${kycDir.absolutePath}")
            }
        }
        videoFileName = "${transactionId}.mp4"
        videoFilePath = File(kycDir, videoFileName).absolutePath
        val logFilePath = File(kycDir, "ivUtilsLog.txt").absolutePath

        // 初始化單線程Executor
        executor = Executors.newSingleThreadExecutor(FileManageThreadFactory(transactionId))

        encoder = MiniMp4BitmapEncoder(logFilePath, transactionId, requestParams)

        // 初始化productLine和userId
        productLine = requestParams.optString("productLine")
        userId = requestParams.optString("userId")


        val version = "12.5.0.1"
        // 创建开始监控上报
        Monitor.monitorFlow(
            Monitor.MonitorType.MEMVIDEO,
            productLine,userId,version,transactionId,"4",-1, requestParams)
        Logger2.d("EncoderFileManage", "EncoderFileManage initialized for session: $transactionId")
    }

    @Throws(IOException::class)
    fun addFileToZip(file: File, entryName: String, zos: ZipOutputStream, buffer: ByteArray) {
        val sanitizedEntryName = entryName.replace("\\\\".toRegex(), "/")
            .replace("\\.\\./".toRegex(), "")
            .replace("\\.\\.\\\\".toRegex(), "")

        FileInputStream(file).use { fis ->
            // 创建zip条目
            val zipEntry = ZipEntry(sanitizedEntryName)
            zipEntry.time = file.lastModified()
            zos.putNextEntry(zipEntry)
            // 复制文件内容到zip
            var length: Int
            while (fis.read(buffer).also { length = it } != -1) {
                zos.write(buffer, 0, length)
            }
            zos.closeEntry()
        }
    }

    /**
     * Resolves fileName inside kycDir and silently skips it if absent. Any IOException while
     * writing is logged and swallowed, so one bad file does not abort the whole zip.
     */
    fun addFileToZipIfExists(
        fileName: String,
        entryName: String,
        zos: ZipOutputStream,
        buffer: ByteArray
    ) {
        val logFile = File(kycDir, fileName)
        try {
            if (!logFile.exists()) return
            addFileToZip(logFile, entryName, zos, buffer)
        } catch (e: IOException) {
            Logger2.d("EncoderFileManage", "Skip file in zip: $fileName, ${e.message}")
        }
    }

    @Throws(IOException::class)
    fun addLogFileToZip(
        fileName: String,
        entryName: String,
        zos: ZipOutputStream,
        buffer: ByteArray
    ) {
        val logFile = File(kycDir, fileName)
        if (!logFile.exists()) return

        val maxRetryTimes = 5
        val retryIntervalMillis = 50L
        var logBytes: ByteArray? = null
        var lastException: IOException? = null

        // Up to 5 read attempts 50 ms apart, for a file that may still be open for writing
        // elsewhere. Interruption restores the thread's interrupt flag and stops retrying.
        for (attempt in 1..maxRetryTimes) {
            try {
                logBytes = FileInputStream(logFile).use { input ->
                    ByteArrayOutputStream(minOf(logFile.length(), 64 * 1024L).toInt()).use { output ->
                        var length: Int
                        while (input.read(buffer).also { length = it } != -1) {
                            output.write(buffer, 0, length)
                        }
                        output.toByteArray()
                    }
                }
                break
            } catch (e: IOException) {
                lastException = e
                if (attempt < maxRetryTimes) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(retryIntervalMillis)
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        break
                    }
                }
            }
        }

        // Still null here means every attempt failed or retrying was interrupted. The entry is
        // then left out instead of failing the zip.
        if (logBytes == null) {
            Logger2.e(
                null,
                "EncoderFileManage",
                "Read log file failed after retry: ${logFile.absolutePath}, error:${if (lastException == null) "interrupted" else lastException.message}"
            )
            Logger2.e(
                null,
                "EncoderFileManage",
                "Skip log file in zip because it is not readable: ${logFile.absolutePath}"
            )
            return
        }

        // Same name cleaning as in addFileToZip.
        val sanitizedEntryName = entryName.replace("\\\\".toRegex(), "/")
            .replace("\\.\\./".toRegex(), "")
            .replace("\\.\\.\\\\".toRegex(), "")

        val zipEntry = ZipEntry(sanitizedEntryName)
        zipEntry.time = logFile.lastModified()
        zos.putNextEntry(zipEntry)
        zos.write(logBytes)
        zos.closeEntry()
    }

    /**
     * 记录状态码
     */
    fun recordStatusCode(state: Int) {
        // 记录数字状态
        // 状态码不是4，且数字编码中尚未包含该状态码时才记录
        if (state != 4 && !statusDigits.toString().contains(state.toString())) {
            statusDigits.append(state)
        }
        // 记录字母状态
        when (state) {
            0 -> statusLetters.append('r') // red
            1 -> statusLetters.append('g') // green
            2 -> statusLetters.append('b') // blue
            3 -> statusLetters.append('y') // yellow
            4 -> statusLetters.append('w') // white
        }
    }

    /**
     * 构建元数据
     */
    fun buildMetadata(
        productLine: String,
        userId: String, region: String, reqId: String
    ): JSONObject {
        val metadata = JSONObject()
        try {
            metadata.put("deviceBrand", Build.BRAND)
            metadata.put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL)
            metadata.put("os", "android")
            metadata.put("osVersion", Build.VERSION.SDK_INT.toString())
            metadata.put("reqId", reqId)
            metadata.put("region", region)
            metadata.put("productLine", productLine)
            metadata.put("transactionId", transactionId)
            val version = "12.5.0.1"
            metadata.put("version", version)
            metadata.put("userId", userId)
            metadata.put("appVersion", AppInfo.appVersion)
            metadata.put("appName", AppInfo.appName)
            metadata.putOpt("businessParameters", requestParams.optJSONObject("businessParameters"))
        } catch (e: Exception) {
            // ignore
        }
        return metadata
    }

    /**
     * 删除临时文件
     */
    fun deleteTempFiles() {
        deleteFile("facialLandmarks.txt")
        deleteFile("logfile.txt")
        deleteFile("faceResized1.png")
        deleteFile("faceResized2.png")
        deleteFile("faceResized3.png")
        deleteFile("faceResized4.png")
        deleteFile("faceResized5.png")
    }

    /**
     * 删除指定文件
     */
    fun deleteFile(fileName: String?) {
        if (fileName == null || fileName.isEmpty()) return

        val file = File(kycDir, fileName)
        if (file.exists()) {
            if (!file.delete()) {
                Logger2.d("EncoderFileManage","Failed to delete file: ${file.absolutePath}", )
            } else {
                Logger2.d("EncoderFileManage","Success to delete file: ${file.absolutePath}", )
            }
        }
    }

    /**
     * 构建上传信息
     */
    fun buildUploadInfo(files: List<File?>?): UbtTrackingSession.SubmissionInfo {
        val fileList = ArrayList<Map<String, Any>>()
        if (files != null) {
            for (file in files) {
                if (file != null && file.isFile) {
                    val fileInfo = LinkedHashMap<String, Any>()
                    fileInfo["name"] = file.name
                    fileInfo["size"] = file.length()
                    fileList.add(fileInfo)
                }
            }
        }
        val mp4File = File(videoFilePath)
        val size = if (mp4File.isFile) mp4File.length() else 0L
        val sizeInt = if (size > Int.MAX_VALUE) Int.MAX_VALUE else size.toInt()
        return UbtTrackingSession.SubmissionInfo(
            sizeInt, fileList.size >= 2,
            mp4File.isFile, 30, fileList, if (mp4File.isFile) "mp4" else ""
        )
    }

    /**
     * 合并上传视频和图片
     */
    fun uploadVideoAndImages(
        url: String?,
        zipFile: File,
        retryUploadTimes: Int,
        uploadTimeoutTime: Int,
        submissionInfo: UbtTrackingSession.SubmissionInfo?,
        callback: VideoUploadContract.UploadCallback
    ) {
        Logger2.d("EncoderFileManage", String.format(
            "uploadVideoAndImages  url:%s  retryUploadTimes: %d   uploadTimeoutTime: %d",
            url,
            retryUploadTimes,
            uploadTimeoutTime
        ))

        val region = requestParams.optString("region")
        val reqId = requestParams.optString("reqId")
        val startTimestamp = System.currentTimeMillis()

        // 请求是否已创建
        var requestSent = false
        // 1 表示上传成功，0 表示失败
        var resultStatus = 0
        var httpCode = 0
        // 初始化replyCode和replyText
        var replyCode: Int? = null
        var replyText: String? = null
        // Default error code, kept for exceptions and for HTTP 200 with a missing or non-zero
        // replyCode.
        var errorCode = Monitor.getMonitorCode(423, Monitor.MonitorType.MEMVIDEO)

        try {
            val logging = HttpLoggingInterceptor()
            logging.level =
                if (DebugSwitch.isEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

            val base = okHttpClient?.newBuilder() ?: run {
                val client = HttpClientHolder.client ?: HttpClientHolder.httpClient
                client.newBuilder()
            }
            // The retry and logging interceptors are added on top of whatever the base builder
            // already has. Each timeout is set to uploadTimeoutTime seconds.
            val client = base
                .addInterceptor(logging)
                .addInterceptor(RetryInterceptor(retryUploadTimes))
                .readTimeout(uploadTimeoutTime.toLong(), TimeUnit.SECONDS)
                .writeTimeout(uploadTimeoutTime.toLong(), TimeUnit.SECONDS)
                .connectTimeout(uploadTimeoutTime.toLong(), TimeUnit.SECONDS)
                .build()

            val gsonBuilder = GsonBuilder()
            gsonBuilder.n = true
            val resultRetrofit: Retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .baseUrl("https://localhost/")
                .client(client)
                .build()

            val service = resultRetrofit.create(VideoUploadService::class.java)

            val metadata = buildMetadata(productLine, userId, region, reqId)
            if (DebugSwitch.isEnabled()) {
                Logger2.d("EncoderFileManage", "lc/upload:" + metadata.toString())
            }
            val encryptResult = Encryptor.encrypt(metadata.toString().toByteArray(StandardCharsets.UTF_8))
            val metadataBody: RequestBody = RequestBody.create(
                MediaType.parse("text/plain; charset=utf-8"),
                Base64.encodeToString(encryptResult.data, Base64.NO_WRAP)
            )
            val requestFile: RequestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                zipFile
            )
            val body = MultipartBody.Part.createFormData("zipFile", zipFile.getName(), requestFile)
            val metaItem = MultipartBody.Part.createFormData("metadata", null, metadataBody)

            val call: Call<JsonObject> = service.upload(url, encryptResult.iv,metaItem, body )
            // Set once the Call object exists, before execute. It stays true even if sending then
            // throws.
            requestSent = true

            val response: retrofit2.Response<JsonObject> = call.execute()
            val spend = System.currentTimeMillis() - startTimestamp

            Monitor.monitorPerformance(
                Monitor.MonitorType.MEMVIDEO,
                productLine,
                userId,
                "12.5.0.1",
                transactionId,
                "time",
                "memVidUploadTime",
                spend
            )
            Logger2.d("EncoderFileManage", "upload:" + response)

            // 获取HTTP响应码
            httpCode = response.code()
            val result = response.body()

            if (httpCode == 200 && result != null) {
                // 从响应体的 body 属性中获取 replyCode 和 replyText
                val bodyObject = result.getAsJsonObject("body")
                if (bodyObject != null) {
                    // 获取 replyCode，没有则为 null
                    if (bodyObject.has("replyCode") && bodyObject.get("replyCode") !is JsonNull) {
                        // asInt throws if replyCode is not numeric; the outer catch then uses the
                        // exception message as replyText.
                        replyCode = bodyObject.get("replyCode").asInt
                    }
                    // 获取 replyText
                    if (bodyObject.has("replyText") && bodyObject.get("replyText") !is JsonNull) {
                        replyText = bodyObject.get("replyText").asString
                    }
                }
                // replyCode=0 表示成功
                if (replyCode == 0) {
                    resultStatus = 1
                    // Replaces the default error code only on success; that value is what the
                    // final flow event reports.
                    errorCode = 99999
                } else {
                    // replyCode 不存在或不为0
                    if (replyText == null) {
                        replyText = "Missing or non-zero replyCode"
                    }
                }
            } else {
                // HTTP 状态码非 200 或响应体为空
                // 错误信息使用错误响应体
                replyText = response.errorBody()?.string()
                errorCode = mapHttpCodeToMonitorCode(httpCode)
            }

        } catch (e: Exception) {
            Logger2.d("EncoderFileManage", "video and image upload error:" + e.message)
            // errorCode keeps its prior value, so exceptions are reported with the default code.
            replyText = e.message
        } finally {
            // 确保在任何情况下都会上报并调用回调
            // 创建完成/或失败监控上报
            Monitor.monitorFlow(
                Monitor.MonitorType.MEMVIDEO,
                productLine,
                userId,
                "12.5.0.1",
                transactionId,
                "3",
                errorCode,
                requestParams
            )

            // 在回调中传递 replyCode 和 replyText
            callback.onResult(
                VideoUploadContract.SessionResult(
                    resultStatus,
                    requestSent,
                    httpCode,
                    replyCode,
                    replyText,
                    System.currentTimeMillis() - startTimestamp,
                    submissionInfo
                )
            )
        }
    }

    /**
     * Overwrites videoFilePath with the given bytes and returns true. Null data or any write error
     * is logged and returns false.
     */
    fun saveMp4(mp4Data: ByteArray?): Boolean {
        val mp4FilePath = videoFilePath
        try {
            FileOutputStream(mp4FilePath).use { fos ->
                fos.write(mp4Data!!)
                fos.flush()
                Logger2.d("EncoderFileManage","MP4 file saved successfully: $mp4FilePath", )
                return true
            }
        } catch (e: Exception) {
            Logger2.d("EncoderFileManage","Error saving MP4 file: ${e.message}", )
            return false
        }
    }

    /**
     * OkHttp拦截器，用于重试, 上传重试
     */
    class RetryInterceptor(val maxRetry: Int) : Interceptor {
        /**
         * Makes up to maxRetry + 1 attempts; for example, maxRetry 2 allows three calls. It
         * returns the first successful response and closes each unsuccessful one before trying
         * again. If any attempt threw, the last IOException is rethrown after the loop ends. That
         * happens even if a later attempt got a non-success response, which is then closed.
         * Otherwise the last unsuccessful response is returned. A negative maxRetry makes no
         * attempt and returns null.
         */
        override fun intercept(chain: Interceptor.Chain): Response? {
            val request = chain.request()
            var retryCount = 0
            var response: Response? = null
            var exception: IOException? = null

            while (retryCount <= maxRetry) {
                try {
                    // Closing the previous response releases its connection before the request is
                    // proceeded again on the same chain.
                    response?.close()
                    response = null
                    response = chain.proceed(request)
                    if (response.isSuccessful) {
                        return response
                    }
                } catch (e: IOException) {
                    exception = e
                }
                retryCount++
            }

            if (exception != null) {
                response?.close()
                throw exception
            }

            return response
        }
    }
}
