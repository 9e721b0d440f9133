/*
 * Turns a finished liveness result into either a cloud upload or a direct answer to the listener,
 * and reports an exit-page tracking event. handleResult is the entry point: it checks the
 * newLCFlow config flag and whether the result qualifies for upload. If the result does not
 * qualify, or no host can be found, it queues a tracking upload, returns the result to the
 * listener and queues video deletion. Otherwise it resolves a host through the debug table, the
 * ivDatewayDomain.json override or the release table, and queues a NewLCFlowZipTask. The
 * imageFiles list is shared state read by the upload check and passed to both task types, and all
 * background work goes through VideoFileManager.executeSafely on the video file manager's
 * executor.
 */
package com.dalveren.livenesscheckaurora.biz

import android.content.Context
import android.text.TextUtils
import com.dalveren.iv.model.ModelUtils
import com.dalveren.iv.utils.DebugSwitch
import com.dalveren.iv.utils.Logger2
import com.dalveren.iv.utils.Monitor
import com.dalveren.livenesscheckaurora.LivenessCheckListener
import com.dalveren.livenesscheckaurora.core.ProcessorBinding
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession
import com.dalveren.livenesscheckaurora.video.DeleteVideoTask
import com.dalveren.livenesscheckaurora.video.NewLCFlowZipTask
import com.dalveren.livenesscheckaurora.video.TrackingUploadTask
import com.dalveren.livenesscheckaurora.video.VideoFileManager
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * The class is open, and so is handleResult, so subclasses can replace the result routing. config
 * supplies newLCFlow, retryUploadTimes, uploadTimeoutTime, productLine, userId, region and
 * needUploadCloudLCResult.
 */
open class NewLcFlowHandler(val context: Context, val config: JSONObject) {

    /**
     * This class never fills or clears the list. The same list object goes to TrackingUploadTask
     * and NewLCFlowZipTask, and its size decides whether an upload is attempted.
     */
    val imageFiles: MutableList<File> = mutableListOf()

    // -------------------------------------------------------------------------
    // EXIT page reporting
    // -------------------------------------------------------------------------

    fun reportExitPage(
        swipeLiveResult: Int,
        processorBinding: ProcessorRef?,
        submitVideoResult: UbtTrackingSession.SubmissionInfo?,
        submitUploadResult: UbtTrackingSession.UploadResultInfo?
    ) {
        // A null binding means there is no processor to reach, so nothing is tracked.
        if (processorBinding == null) return
        // The cast is unchecked, so any ProcessorRef passed in must really be a ProcessorBinding
        // or this line throws.
        val processor = (processorBinding as ProcessorBinding).processorCallback.getProcessor()
        val session = processor.ubtTrackingSession ?: return
        // The status starts as the name of the raw result code and may be replaced further down by
        // the session override.
        var overallStatusStr = UbtTrackingSession.resultName(swipeLiveResult)
        // The timestamp is taken once so that the result report and page_exit_timestamp carry the
        // same value.
        val exitTimestamp = System.currentTimeMillis()
        // The exit page is reported only once per tracked session
        if (!session.isTracking || session.isExitReported) return
        // The result event is sent here only if nothing has reported it yet, and it uses the raw
        // result name because the override is applied only after this.
        if (!session.isResultReported) {
            session.reportResult(exitTimestamp, overallStatusStr)
        }
        // The flag is set before the params are built, so any later call for this session stops at
        // the guard above.
        session.isExitReported = true
        // The override changes only overall_ALC_result in the exit event, not the result event
        // that may have just been sent.
        session.overallResultOverride?.let { overallStatusStr = it }
        // Without submission data the event still has every zip field, filled from a default
        // SubmissionInfo with zero or false values and an empty image list.
        val resolvedInfo = submitVideoResult ?: UbtTrackingSession.SubmissionInfo(0, false, false, 0, ArrayList(), "")
        val exitParams: MutableMap<String, Any?> = session.commonParams()
        exitParams["page_enter_timestamp"] = session.pageEnterTimestamp
        exitParams["page_exit_timestamp"] = exitTimestamp
        exitParams["aurora_result"] = session.auroraResult
        // A motion result is added only when motion timing was recorded (a non-negative start
        // time) and at least one result exists. It reads finish_reason from the last entry, which
        // must be a Map or the cast throws.
        if (session.motionStartTime >= 0L) {
            val motionResults = session.motionResults
            if (motionResults.isNotEmpty()) {
                exitParams["motion_result"] = (motionResults[motionResults.size - 1] as Map<*, *>)["finish_reason"]
            }
        }
        exitParams["overall_ALC_result"] = overallStatusStr
        exitParams["if_have_2_images"] = resolvedInfo.hasTwoImages
        exitParams["if_have_video"] = resolvedInfo.hasVideo
        // IMU presence is always reported as false here.
        exitParams["if_have_imu_info"] = false
        exitParams["zip_video_size"] = resolvedInfo.zipVideoSize
        exitParams["zip_video_type"] = resolvedInfo.zipVideoType
        exitParams["zip_video_framerate"] = resolvedInfo.zipVideoFrameRate
        // The image info is copied into a new ArrayList, so later changes to the submission's list
        // do not show up in the tracked params.
        exitParams["zip_image_info"] = ArrayList(resolvedInfo.zipImageInfo)
        // Upload fields appear only when an upload result is supplied, and reply code and reply
        // text are each left out when null.
        submitUploadResult?.let { uploadInfo ->
            exitParams["lc_upload_status_code"] = uploadInfo.statusCode
            uploadInfo.replyCode?.let { exitParams["lc_upload_reply_code"] = it }
            uploadInfo.replyText?.let { exitParams["lc_upload_reply_text"] = it }
            exitParams["lc_upload_time_spent"] = uploadInfo.timeSpent
        }
        session.track("action_exit_page", "iv_result_page", exitParams)
    }

    // -------------------------------------------------------------------------
    // Upload submission
    // -------------------------------------------------------------------------

    /**
     * Uses the current image files for the tracking upload.
     */
    fun submitVideoUpload(
        processorBinding: ProcessorRef?,
        swipeLiveResult: Int,
        videoFlowContext: VideoFlowContext,
        submitUploadResult: UbtTrackingSession.UploadResultInfo?
    ) {
        // With no binding no task is queued, so no exit-page callback will run for this result.
        if (processorBinding == null) return
        // The callback receives this handler, the binding, the result code and any upload result,
        // which are the same inputs reportExitPage takes.
        val callback = ExitPageReportCallback(this, processorBinding, swipeLiveResult, submitUploadResult)
        val task = TrackingUploadTask(
            videoFlowContext.videoFileManager,
            callback,
            imageFiles
        )
        VideoFileManager.executeSafely(videoFlowContext.videoFileManager.executor, task)
    }

    // -------------------------------------------------------------------------
    // handleResult — main branch + upload vs direct-return
    // -------------------------------------------------------------------------

    open fun handleResult(
        code: Int,
        message: String,
        listener: LivenessCheckListener?,
        context: VideoFlowContext,
        processorBinding: ProcessorRef?
    ) {
        // optBoolean gives false for a missing key, so any config without newLCFlow takes the old
        // flow.
        if (!config.optBoolean("newLCFlow")) {
            // Old flow
            submitVideoUpload(processorBinding, code, context, null)
            // The old flow uses the two-argument onResult, while every new-flow path that answers
            // from this method uses the four-argument form with 0 and null.
            listener?.onResult(code, message)
            // Deletion is queued after the tracking upload task, on the same executor.
            VideoFileManager.executeSafely(
                context.videoFileManager.executor,
                DeleteVideoTask(context.videoFileManager)
            )
            return
        }

        Logger2.log("NewLCFlowHandler", "Handling new LC flow for result: $code")

        // The check needs at least two images and an allowlist that is empty or contains the code.
        val shouldUpload = shouldUploadToCloud(code)
        if (shouldUpload) {
            Logger2.log("NewLCFlowHandler", "Need to upload to cloud, starting upload process")
            listener?.onStateChanged(25)

            // Retries default to 0 and the timeout to 10 when the config does not set them. The
            // units are whatever NewLCFlowZipTask expects.
            val retryTimes = config.optInt("retryUploadTimes", 0)
            val timeoutTime = config.optInt("uploadTimeoutTime", 10)
            // optString returns an empty string for a missing key, and an empty product line or
            // region makes resolveUploadUrl return null.
            val productLine = config.optString("productLine")
            val userId = config.optString("userId")
            val region = config.optString("region")

            // This monitor event is sent before any host lookup. The no-host branch below sends a
            // second event with a different code.
            Monitor.monitorFlow(
                Monitor.MonitorType.MEMVIDEO,
                productLine,
                userId,
                "12.5.0.1",
                message,
                "3",
                -1,
                config
            )

            val host = resolveUploadUrl(region, productLine)
            Logger2.log(
                "NewLCFlowHandler",
                String.format(
                    "Starting upload with env=%s, url=%s, retryTimes=%d, timeoutTime=%d",
                    DebugSwitch.env.name, host, retryTimes, timeoutTime
                )
            )

            // Debug mode gives an empty string for unknown product and region pairs, and release
            // mode can give null or empty. In both cases the flow falls back to the direct result
            // path.
            if (host.isNullOrEmpty()) {
                submitVideoUpload(processorBinding, code, context, null)
                listener?.onResult(code, 0, null, message)
                VideoFileManager.executeSafely(
                    context.videoFileManager.executor,
                    DeleteVideoTask(context.videoFileManager)
                )
                Monitor.monitorFlow(
                    Monitor.MonitorType.MEMVIDEO,
                    productLine,
                    userId,
                    "12.5.0.1",
                    message,
                    "3",
                    415,
                    config
                )
                return
            }

            val uploadUrl = "$host/api/v1/lc/upload"
            // The listener, result code and message go to UploadResultHandler, so this branch does
            // not call onResult itself and queues no DeleteVideoTask here.
            val uploadListener = UploadResultHandler(
                this,
                processorBinding,
                code,
                listener,
                message,
                productLine,
                userId
            )
            val task = NewLCFlowZipTask(
                context.videoFileManager,
                uploadUrl,
                imageFiles,
                retryTimes,
                timeoutTime,
                uploadListener
            )
            // Zipping and uploading run on the executor, so handleResult returns before the upload
            // finishes.
            VideoFileManager.executeSafely(context.videoFileManager.executor, task)
        } else {
            Logger2.log("NewLCFlowHandler", "No need to upload to cloud, returning result directly")
            // This is the same sequence as the no-host case, without the extra monitor event.
            submitVideoUpload(processorBinding, code, context, null)
            listener?.onResult(code, 0, null, message)
            VideoFileManager.executeSafely(
                context.videoFileManager.executor,
                DeleteVideoTask(context.videoFileManager)
            )
        }
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    private fun shouldUploadToCloud(code: Int): Boolean {
        Logger2.log("NewLCFlowHandler", "Check sign image size : " + imageFiles.size)
        // Must have at least 2 image files to upload
        if (imageFiles.size < 2) {
            Logger2.log("NewLCFlowHandler", String.format("The number of images is less than 2 Result %d should not upload", code))
            return false
        }
        // Check allowlist from config; if nothing configured, allow all
        val allowList = config.optJSONArray("needUploadCloudLCResult")
        // A missing or empty allowlist lets every result code upload.
        if (allowList == null || allowList.length() == 0) {
            Logger2.log("NewLCFlowHandler", "No upload filter configured, uploading all results")
            return true
        }
        val contains = try {
            var found = false
            // The scan is linear. optInt turns non-numeric entries into 0, so a result code of 0
            // matches any such entry. For example, with [1, 3], code 3 gives true and code 2 gives
            // false.
            for (i in 0 until allowList.length()) {
                if (code == allowList.optInt(i)) {
                    found = true
                    break
                }
            }
            found
        } catch (e: Exception) {
            Logger2.log("NewLCFlowHandler", "Error checking array contains value: ${e.message}")
            false
        }
        Logger2.log("NewLCFlowHandler", String.format("Result %d should upload: %b", code, contains))
        return contains
    }

    /** Resolves upload URL with DebugSwitch support and ivDatewayDomain.json override */
    private fun resolveUploadUrl(region: String, productLine: String): String? {
        // Both values are needed to pick a table entry, and null here sends handleResult down the
        // no-upload path.
        if (TextUtils.isEmpty(region) || TextUtils.isEmpty(productLine)) return null

        // Debug mode uses only the staging table and never reads the JSON override file.
        return if (DebugSwitch.isDebug()) {
            debugUploadUrl(region.lowercase(Locale.getDefault()), productLine.lowercase(Locale.getDefault()))
        } else {
            // Check ivDatewayDomain.json override first
            var url: String? = null
            // The override file is read from the model directory, and empty or missing content
            // skips parsing.
            val jsonStr = ModelUtils.readFileContent(ModelUtils.getModelDir(context, false), "ivDatewayDomain.json")
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // The product line is looked up as a lowercase object key and the region as an
                    // uppercase field inside it. For example, "SPX" and "sg" read object "spx",
                    // key "SG". A missing product object throws and leaves url null, while a
                    // missing region gives an empty string.
                    url = JSONObject(jsonStr).getJSONObject(productLine.lowercase(Locale.getDefault()))
                        .optString(region.uppercase(Locale.getDefault()))
                } catch (e: Exception) {
                    url = null
                }
            }
            // Both values are lowercased here to match the lowercase keys of the release table.
            releaseUploadUrl(region.lowercase(Locale.getDefault()), productLine.lowercase(Locale.getDefault()), url)
        }
    }

    /** Release mode URL — returns jsonUrl if non-empty, otherwise hardcoded defaults */
    private fun releaseUploadUrl(region: String, product: String, jsonUrl: String?): String? {
        // A non-empty URL from the JSON file always takes priority over the built-in table.
        if (!TextUtils.isEmpty(jsonUrl)) return jsonUrl
        // Pairs not in the table return jsonUrl unchanged, which is null or empty at this point.
        // For example, "seller" with "sg" has no entry, so handleResult takes the no-host path.
        return when (product) {
            "ivs", "spx", "foody" -> when (region) {
                "vn" -> "https://market-vn.example"
                "sg" -> "https://market-sg.example"
                "my" -> "https://market-my.example"
                "id" -> "https://market-id.example"
                "th" -> "https://market-th.example"
                "ph" -> "https://market-ph.example"
                "br" -> "https://market-br.example"
                "tw" -> "https://market-tw.example"
                else -> jsonUrl
            }
            "shopeepay" -> when (region) {
                "vn" -> "https://wallet-vn.example"
                "my" -> "https://wallet-my.example"
                "id" -> "https://wallet-id.example"
                "th" -> "https://wallet-th.example"
                "ph" -> "https://wallet-ph.example"
                "sg" -> "https://wallet-sg.example"
                "br" -> "https://purse-br.example"
                "tw" -> "https://market-tw.example"
                else -> jsonUrl
            }
            "mis", "cs", "invest" -> when (region) {
                "vn" -> "https://wallet-vn.example"
                "my" -> "https://wallet-my.example"
                "id" -> "https://wallet-id.example"
                "th" -> "https://wallet-th.example"
                "ph" -> "https://wallet-ph.example"
                "br" -> "https://purse-br.example"
                "tw" -> "https://market-tw.example"
                else -> jsonUrl
            }
            "shopee-kredit" -> when (region) {
                "id" -> "https://lender-id.example"
                "sg" -> "https://lender-sg.example"
                "vn" -> "https://lender-vn.example"
                "my" -> "https://lender-my.example"
                "mx" -> "https://lender-mx.example"
                "ph" -> "https://lender-ph.example"
                "br" -> "https://lender-br.example"
                "th" -> "https://lender-th.example"
                "tw" -> "https://lender-tw.example"
                else -> jsonUrl
            }
            "seller" -> when (region) {
                "id" -> "https://market-id.example"
                "my" -> "https://market-my.example"
                "vn" -> "https://market-vn.example"
                "th" -> "https://market-th.example"
                "br" -> "https://market-br.example"
                else -> jsonUrl
            }
            "sppkyb" -> when (region) {
                "id" -> "https://wallet-id.example"
                else -> jsonUrl
            }
            "banking" -> when (region) {
                "sg" -> "https://coast-sg.example"
                "id" -> "https://harbor-id.example"
                "ph" -> "https://harbor-ph.example"
                else -> jsonUrl
            }
            else -> jsonUrl
        }
    }

    /** Debug mode URL — test gateways per product line and region */
    private fun debugUploadUrl(region: String, product: String): String {
        // Unknown pairs give an empty string, never null, and handleResult's isNullOrEmpty check
        // treats that as no host.
        return when (product) {
            "ivs", "spx", "foody" -> when (region) {
                "vn" -> "https://market-vn.staging.example"
                "sg" -> "https://market-sg.staging.example"
                "my" -> "https://market-my.staging.example"
                "id" -> "https://market-id.staging.example"
                "th" -> "https://market-th.staging.example"
                "ph" -> "https://market-ph.staging.example"
                "br" -> "https://market-br.staging.example"
                "tw" -> "https://market-tw.staging.example"
                else -> ""
            }
            "shopeepay" -> when (region) {
                "vn" -> "https://wallet-vn.staging.example"
                "my" -> "https://wallet-my.staging.example"
                "id" -> "https://wallet-id.staging.example"
                "th" -> "https://wallet-th.staging.example"
                "ph" -> "https://wallet-ph.staging.example"
                "sg" -> "https://wallet-sg.staging.example"
                "br" -> "https://purse-br.staging.example"
                "tw" -> "https://market-tw.staging.example"
                else -> ""
            }
            "mis", "cs", "invest" -> when (region) {
                "vn" -> "https://wallet-vn.staging.example"
                "my" -> "https://wallet-my.staging.example"
                "id" -> "https://wallet-id.staging.example"
                "th" -> "https://wallet-th.staging.example"
                "ph" -> "https://wallet-ph.staging.example"
                "br" -> "https://purse-br.staging.example"
                "tw" -> "https://market-tw.staging.example"
                else -> ""
            }
            "shopee-kredit" -> when (region) {
                "id" -> "https://lender-id.staging.example"
                "sg" -> "https://lender-sg.staging.example"
                "vn" -> "https://lender-vn.staging.example"
                "my" -> "https://lender-my.staging.example"
                "mx" -> "https://lender-mx.staging.example"
                "ph" -> "https://lender-ph.staging.example"
                "br" -> "https://lender-br.staging.example"
                "th" -> "https://lender-th.staging.example"
                "tw" -> "https://lender-tw.staging.example"
                else -> ""
            }
            "seller" -> when (region) {
                "id" -> "https://market-id.staging.example"
                "my" -> "https://market-my.staging.example"
                "vn" -> "https://market-vn.staging.example"
                "th" -> "https://market-th.staging.example"
                "br" -> "https://market-br.staging.example"
                else -> ""
            }
            "sppkyb" -> when (region) {
                "id" -> "https://wallet-id.staging.example"
                else -> ""
            }
            "banking" -> when (region) {
                "id" -> "https://harbor-id.staging.example"
                "sg" -> "https://coast-sg.staging.example"
                "ph" -> "https://harbor-ph.staging.example"
                else -> ""
            }
            else -> ""
        }
    }

    // -------------------------------------------------------------------------
    // Marker interfaces
    // -------------------------------------------------------------------------

    interface ProcessorRef
    interface ResultCallback
    interface UploadCallback

    /**
     * A plain holder of session values plus a SubmissionInfo, with no behaviour of its own.
     */
    class SessionResult(
        val count: Int,
        val flag: Boolean,
        val size: Int,
        val type: Int?,
        val label: String?,
        val timestamp: Long,
        val trackingInfo: UbtTrackingSession.SubmissionInfo
    )
}
