/*
 * Streams recorded audio to a speech recognition server over an OkHttp WebSocket and turns the
 * server's protobuf events into JSON messages for an STTListener. A caller runs connect, feeds
 * frames through prepareSendData, and ends with gracefulClose, sendEndCMDForStream, forceClose or
 * closeForStream. Frames wait in pendingAudioFrames until the session is ready. They are then
 * merged into contiguous packages of at most maxAACSegmentDurationMs, numbered by
 * currentFrameIndex, and kept in processedFrames until the server acknowledges them, so
 * unacknowledged ones can be resent. WebSocket callbacks move onto STTThreadExecutor's coroutine
 * scope and do nothing once resetData has set webSocket to null after a close.
 */
package com.dalveren.mpidspeechtotext.network

import android.os.SystemClock
import com.google.protobuf.Value
import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.STTThreadExecutor
import com.dalveren.mpidspeechtotext.data.AACPackage
import com.dalveren.mpidspeechtotext.data.APMType
import com.dalveren.mpidspeechtotext.data.ApmData
import com.dalveren.mpidspeechtotext.data.AudioFrame
import com.dalveren.mpidspeechtotext.data.SharePreferenceUtils
import com.dalveren.mpidspeechtotext.data.SpeechConfig
import com.dalveren.mpidspeechtotext.data.UploadApm
import com.dalveren.mpidspeechtotext.feature.VoiceFeatureProviderRegistry
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import streaming_asr_gateway.StreamingAsr

/**
 * 语音识别 WebSocket 客户端。
 *
 * 负责建立 WebSocket 连接、发送配置/音频/结束指令，并把服务端返回的语音结果
 * 转成 [com.dalveren.mpidspeechtotext.STTListener] 回调给业务层。
 */
internal class SpeechRecognitionClient(
    private val appId: String,
    private val config: STTEngineConfig,
    internal val sttListener: STTListener?,
    private val stopRecord: () -> Unit,
    private val startRecordTimestamp: Long = 0L,
) {
    /**
     * Timing limits for resending packages. A package is resent once it is at least
     * RETRY_TIMEOUT_MILLISECONDS old. It is dropped at MAX_RETRY_WAIT_MILLISECONDS or after
     * MAX_RETRY_COUNT resends, whichever comes first.
     */
    companion object {
        private const val TAG = "SpeechRecognitionClient"
        private const val RETRY_TIMEOUT_MILLISECONDS = 3000L
        private const val MAX_RETRY_WAIT_MILLISECONDS = 10000L
        private const val MAX_RETRY_COUNT = 2
        private const val DEFAULT_MAX_AAC_SEGMENT_MS = 500
    }

    // 待发送缓存中最多保留的音频帧数
    private val maxAudioFrameCount = ceil(312.5).toInt()
    /**
     * Upper bound in milliseconds for one merged package; replaced by the stored frameDuration in
     * setSpeechConfig when a connection opens.
     */
    private var maxAACSegmentDurationMs = DEFAULT_MAX_AAC_SEGMENT_MS
    /**
     * Cap on packages retained for resending, sized so that the retained packages cover
     * MAX_RETRY_WAIT_MILLISECONDS of audio: with 500 ms segments, ceil(10000 / 500) = 20.
     */
    private var maxPackageCount = ceil(MAX_RETRY_WAIT_MILLISECONDS.toDouble() / maxAACSegmentDurationMs).toInt()
    /**
     * Guards connect against running twice; set to CONNECTING in connect, CONNECTED in
     * prepareAfterConnect and back to DISCONNECTED in resetData.
     */
    private var connectionState = ConnectionState.DISCONNECTED
    /**
     * True only between prepareAfterConnect sending the start command and resetData; while false,
     * prepareSendData only buffers audio.
     */
    private val readyFlag = AtomicBoolean(false)

    /**
     * The explicit JVM name gives Java callers a getter named getIsReady.
     */
    @get:JvmName("getIsReady")
    val isReady: Boolean
        get() = readyFlag.get()

    /**
     * The connect timestamps and firstNonemptyTimestamp are wall-clock milliseconds reported as
     * labels in the end command; zero means the event has not happened in this session.
     */
    private var completedConnectTimestamp = 0L
    private var startConnectTimestamp = 0L
    private var firstNonemptyTimestamp = 0L

    /**
     * One-shot flags so the first-frame APM events are uploaded once per session; both are cleared
     * in resetData.
     */
    private var hasReceiveFirstFrame = false
    private var hasSendFirstFrame = false

    private var onConnectTime = 0L
    /**
     * Highest completed frame index reported so far; starting at -1 lets a first result with index
     * 0 pass the >= check in handleResultEvent.
     */
    private var lastCompletedFrameIndex = -1

    /**
     * Non-null only while a session is open; the callbacks in connect and both close paths use
     * null as the "already closed" signal.
     */
    internal var webSocket: WebSocket? = null

    /**
     * Audio frames not yet merged into packages, guarded by synchronizing on the list itself;
     * currentAudioDuration tracks the sum of their durations.
     */
    private val pendingAudioFrames = mutableListOf<AudioFrame>()
    /**
     * Sent packages awaiting acknowledgement, keyed by package index; the sorted keys let
     * sendAACPackage evict the oldest index first.
     */
    private val processedFrames = TreeMap<Int, AACPackage>()

    /**
     * Total milliseconds in pendingAudioFrames; drainPendingFrames emits packages without flushing
     * only while this reaches maxAACSegmentDurationMs.
     */
    private var currentAudioDuration = 0L
    /**
     * Index assigned to the next outgoing package; it starts at 0 for each session and is
     * incremented once per merged package, not per input frame.
     */
    var currentFrameIndex = 0
        private set

    /**
     * Last event received and last package sent, kept for the last-frame APM uploads at end and
     * disconnect.
     */
    private var lastReceiveFrame: StreamingAsr.Event? = null
    private var lastSendFrame: AACPackage? = null
    private var lastSentFrameTimeStamp = -1L
    private var lastReceiveFrameTimestamp = -1L

    /**
     * Created lazily and kept for the client's lifetime; connect asks it for a new sid per
     * session, while resetData leaves the sid in place.
     */
    private val commandGenerator by lazy {
        CommandGenerator()
    }

    val sid get() = commandGenerator.sid
    /**
     * Called from prepareAfterConnect once the session has become ready.
     */
    private var updateReadyStateCallback: (() -> Unit)? = null
    /**
     * Limits the server config sets through setSpeechConfig; this class only stores them for
     * readers.
     */
    var maxInputDurationMs: Int = 60000
        private set
    var endSpeechDurationMs: Int = 3000
        private set
    /**
     * Delay before a non-cancel end command is followed by a local close; see
     * scheduleDelayedClose.
     */
    private var closeTimeoutMs: Long = 3000L

    /**
     * Collects segment JSON per stream key when creationFilePaths is non-empty; reset in initState
     * and sent as one message when the server reports finished.
     */
    private var creationResult = JSONObject()

    /**
     * Makes stopRecord run at most once per session; only initState clears it, so closing again
     * before reconnecting does not stop the recorder twice.
     */
    private val hasStoppedRecord = AtomicBoolean(false)

    /**
     * Precondition: pendingAudioFrames is non-empty and locked by the caller. The method merges a
     * run of leading frames into one frame and does not remove them. Metadata comes from the first
     * frame. The run stops at the duration cap, at a gap in offsets, or at a change in active or
     * stream. Example with a 500 ms cap: 40 ms contiguous frames merge 12 at a time, because 12 ×
     * 40 = 480 and a 13th would reach 520.
     */
    private fun buildMergePackageFromPending(): MergeResult {
        val startOffset = pendingAudioFrames[0].offsetMs
        val isActive = pendingAudioFrames[0].active
        val isVad = pendingAudioFrames[0].useVAD
        val recordTimestamp = pendingAudioFrames[0].recordTimestamp
        val stream = pendingAudioFrames[0].stream
        val output = ByteArrayOutputStream()
        var totalDuration = 0
        var mergeCount = 0
        for (frameIndex in pendingAudioFrames.indices) {
            if (totalDuration + pendingAudioFrames[frameIndex].durationMs > maxAACSegmentDurationMs) {
                break
            }
            if (frameIndex != 0 && pendingAudioFrames[frameIndex - 1].offsetMs + pendingAudioFrames[frameIndex - 1].durationMs != pendingAudioFrames[frameIndex].offsetMs) {
                break
            }
            if (frameIndex != 0 && pendingAudioFrames[frameIndex - 1].active != pendingAudioFrames[frameIndex].active) {
                break
            }
            if (frameIndex != 0 && pendingAudioFrames[frameIndex - 1].stream != pendingAudioFrames[frameIndex].stream) {
                break
            }
            val audioFrame = pendingAudioFrames[frameIndex]
            totalDuration += audioFrame.durationMs
            output.write(audioFrame.data)
            mergeCount += 1
        }
        // If the first frame alone exceeds the cap, for example a 600 ms frame against 500,
        // nothing merged; taking it by itself keeps the drain loop from stalling forever on that
        // frame.
        if (mergeCount == 0) {
            if (pendingAudioFrames.isNotEmpty()) {
                mergeCount = 1
                val audioFrame = pendingAudioFrames[0]
                totalDuration += audioFrame.durationMs
                output.write(audioFrame.data)
            }
        }
        val mergeAudioFrame = AudioFrame(output.toByteArray(), totalDuration, startOffset, isActive, isVad, stream, recordTimestamp)
        // The count tells drainPendingFrames how many source frames to remove.
        return MergeResult(
            audioFrame = mergeAudioFrame,
            count = mergeCount,
        )
    }

    /**
     * A null sid closes unconditionally. Otherwise the close happens only if the current sid still
     * matches, so a delayed close from an earlier session cannot end a newer one.
     */
    private fun closeIfSidMatches(sid: String?) {
        if (sid == null || sid == commandGenerator.sid) {
            closeWebSocketInternal(true, 1000, "Close timeout")
        }
    }

    /**
     * Idempotent through the null check, because resetData clears webSocket. The sid is captured
     * before any teardown so the APM upload and close message name the session that ended. The
     * recorder is stopped before the socket closes, and all state is reset last.
     */
    private fun closeWebSocketInternal(disconnectBySelf: Boolean, code: Int, reason: String?) {
        if (webSocket == null) return
        val currentSid = commandGenerator.sid
        safeStopRecord()
        webSocket?.close(code, reason)
        uploadDisconnectApm(disconnectBySelf, currentSid)
        notifyWebSocketClosed(code, reason, currentSid)
        resetData()
    }

    /**
     * Flattens protobuf label values into plain Kotlin values for JSON and APM. Null values and
     * nulls nested inside structs or lists are dropped.
     */
    private fun convertLabelsMapToBasicTypes(labels: Map<String, Value>?): Map<String, Any> {
        if (labels.isNullOrEmpty()) {
            return emptyMap()
        }

        val result = mutableMapOf<String, Any>()
        labels.forEach { (key, value) ->
            val convertedValue = convertProtobufValue(value)
            if (convertedValue != null) {
                result[key] = convertedValue
            }
        }
        return result
    }

    @Throws(JSONException::class)
    private fun convertLabelsMapToJSONObject(labels: Map<String, Value>?): JSONObject {
        val jsonObject = JSONObject()
        convertLabelsMapToBasicTypes(labels).forEach { (key, value) ->
            jsonObject.put(key, value)
        }
        return jsonObject
    }

    /**
     * Whole numbers become Long, so 3.0 becomes 3 while 2.5 stays Double. NaN and infinities skip
     * the Long conversion and are returned as Double.
     */
    private fun convertNumberValue(value: Double): Any {
        return when {
            value.isInfinite() || value.isNaN() -> value
            value == value.toLong().toDouble() -> value.toLong()
            else -> value
        }
    }

    /**
     * Recurses into structs and lists. Any other kind case falls through to the value's string
     * form.
     */
    private fun convertProtobufValue(value: Value): Any? {
        return when (value.kindCase) {
            Value.KindCase.NULL_VALUE -> null
            Value.KindCase.STRING_VALUE -> value.stringValue
            Value.KindCase.NUMBER_VALUE -> convertNumberValue(value.numberValue)
            Value.KindCase.BOOL_VALUE -> value.boolValue
            Value.KindCase.STRUCT_VALUE -> {
                val nested = mutableMapOf<String, Any>()
                value.structValue.fieldsMap.forEach { (fieldName, fieldValue) ->
                    convertProtobufValue(fieldValue)?.let { nested[fieldName] = it }
                }
                nested
            }
            Value.KindCase.LIST_VALUE -> {
                val list = mutableListOf<Any>()
                value.listValue.valuesList.forEach { item ->
                    convertProtobufValue(item)?.let { list.add(it) }
                }
                list
            }
            else -> value.toString()
        }
    }

    /**
     * Merges packages while holding the lock, then sends them after releasing it so socket writes
     * do not block prepareSendData. With sendToAll false, only full segments go out. Example: a
     * 500 ms cap and 520 ms buffered yields one 480 ms package and leaves 40 ms waiting. With
     * sendToAll true, everything is sent, including a short tail.
     */
    private fun drainPendingFrames(sendToAll: Boolean) {
        val readyFrames = mutableListOf<AACPackage>()
        synchronized(pendingAudioFrames) {
            while (pendingAudioFrames.isNotEmpty() && (sendToAll || currentAudioDuration >= maxAACSegmentDurationMs)) {
                val mergeResult = buildMergePackageFromPending()
                val merged = mergeResult.audioFrame
                val mergeCount = mergeResult.count
                // Subtracting the merged duration keeps currentAudioDuration equal to the sum of
                // what remains after the removals below.
                currentAudioDuration -= merged.durationMs
                repeat(mergeCount) {
                    if (pendingAudioFrames.isNotEmpty()) {
                        pendingAudioFrames.removeAt(0)
                    }
                }
                readyFrames.add(
                    AACPackage(
                        merged.data,
                        merged.durationMs,
                        currentFrameIndex,
                        SystemClock.elapsedRealtime(),
                        offset = merged.offsetMs,
                        active = merged.active,
                        useVAD = merged.useVAD,
                        stream = merged.stream,
                        recordTimestamp = merged.recordTimestamp,
                    ),
                )
                currentFrameIndex++
            }
        }
        // A package sent with no open socket is silently dropped by sendAACPackage.
        readyFrames.forEach(::sendAACPackage)
    }

    /**
     * Only persists the server's config for this appId. It takes effect in setSpeechConfig when
     * prepareAfterConnect reads it on the next connection, not in the current session.
     */
    private fun handleConfigEvent(event: StreamingAsr.Event) {
        val vadParams = event.configParams.appConfig.vadParams
        val configVersion = event.configParams.appConfig.configVersion
        val frameDuration = event.configParams.appConfig.frameDuration
        val maxInputDuration = event.configParams.appConfig.maxInputDuration
        val endSpeechDuration = event.configParams.appConfig.endSpeechDuration
        val closeTimeout = event.configParams.appConfig.closeTimeout
        val threshold = vadParams.threshold
        val negThreshold = vadParams.negThreshold
        val minSilenceDuration = vadParams.minSilenceDuration
        val minSpeechDuration = vadParams.minSpeechDuration
        val maxSpeechDuration = vadParams.maxSpeechDuration
        val speechPad = vadParams.speechPad
        val speechPadEnd = vadParams.speechPadEnd
        val speechConfig = SpeechConfig(
            frameDuration,
            maxInputDuration,
            endSpeechDuration,
            configVersion,
            closeTimeout,
            threshold,
            negThreshold,
            minSilenceDuration,
            minSpeechDuration,
            maxSpeechDuration,
            speechPad,
            speechPadEnd,
        )
        SharePreferenceUtils.setAppIDConfigModel(appId, speechConfig)
    }

    /**
     * Handles a server result. First it records telemetry and the last event. On a nonzero code it
     * reports the error and returns, skipping acknowledgement, output and the finished check.
     * Otherwise it acknowledges packages, emits results, and either finishes the session or
     * resends stale packages.
     */
    @Throws(JSONException::class)
    private fun handleResultEvent(event: StreamingAsr.Event, code: Int) {
        // Wall-clock time of the first result with non-empty text; it is reported in the end
        // command labels.
        if (firstNonemptyTimestamp == 0L && event.resultParams.result.text.isNotEmpty()) {
            firstNonemptyTimestamp = System.currentTimeMillis()
        }
        if (!hasReceiveFirstFrame) {
            val firstFrameReceiveAPMData = ApmData()
            firstFrameReceiveAPMData.subType = APMType.FirstFrameReceive.subType
            firstFrameReceiveAPMData.timeStamp = System.currentTimeMillis()
            firstFrameReceiveAPMData.sid = event.header.sid
            firstFrameReceiveAPMData.completedIndex = event.resultParams.completedFrameIndex
            firstFrameReceiveAPMData.receivedIndex = event.resultParams.receivedFrameIndexsList
            UploadApm.upload(firstFrameReceiveAPMData)
            hasReceiveFirstFrame = true
        }

        lastReceiveFrameTimestamp = System.currentTimeMillis()
        lastReceiveFrame = event
        if (code != 0) {
            sttListener?.let { listener ->
                val responseMessage = ResponseMessageGenerator.generate(
                    code = ResponseMessageGenerator.ResponseCode.WEBSOCKET_ERROR,
                    message = JSONObject().apply {
                        put("code", code)
                        put("message", event.header.msg)
                    },
                )
                listener.onSpeechMessage(responseMessage)
            }
            return
        }
        val resultParams = event.resultParams
        val receivedFrameIndexes = resultParams.receivedFrameIndexsList
        synchronized(processedFrames) {
            // Indexes the server lists as received count as acknowledged and will not be resent.
            receivedFrameIndexes.forEach(processedFrames::remove)
        }
        val currentCompletedIndex = resultParams.completedFrameIndex
        // A result whose completed index is lower than one already seen produces no output, though
        // its finished flag is still honoured below.
        if (currentCompletedIndex >= lastCompletedFrameIndex) {
            lastCompletedFrameIndex = currentCompletedIndex
            // Without creation files, each result is forwarded as an incremental text message.
            // With them, segments are accumulated in creationResult keyed by stream and sent once
            // at the end.
            if (config.creationFilePaths.isEmpty()) {
                val result = JSONObject().apply {
                    put("finished", resultParams.finished)
                    put("completed_frame_index", lastCompletedFrameIndex)
                    put(
                        "result",
                        JSONObject().apply {
                            put("text", resultParams.result.text)
                            put("labels", convertLabelsMapToJSONObject(resultParams.result.labelsMap))
                        },
                    )
                }
                sttListener?.onSpeechMessage(
                    ResponseMessageGenerator.generate(
                        ResponseMessageGenerator.ResponseCode.DID_RECEIVE_RESPONSE_SUCCESS,
                        result,
                    ),
                )
            } else {
                resultParams.result.segmentsList.forEach { segment ->
                    val segmentJson = JSONObject().apply {
                        put("index", segment.index)
                        put("start", segment.begintime)
                        put("end", segment.endtime)
                        put("text", segment.text)
                        put("confidence", segment.confidence)
                        put(
                            "words",
                            JSONArray().apply {
                                segment.wordsList.forEach { word ->
                                    put(
                                        JSONObject().apply {
                                            put("word", word.word)
                                            put("start", word.begintime)
                                            put("end", word.endtime)
                                        },
                                    )
                                }
                            },
                        )
                        put("labels", convertLabelsMapToJSONObject(segment.labelsMap))
                    }
                    // Appends to the existing array for this stream, or starts a new one on its
                    // first segment.
                    val streamResults = creationResult.optJSONArray(segment.stream) ?: JSONArray()
                    streamResults.put(segmentJson)
                    creationResult.put(segment.stream, streamResults)
                }
            }
        }
        if (resultParams.finished) {
            // Streams that produced no segments still get an empty array, so every key in
            // creationFilePaths appears in the final message.
            if (config.creationFilePaths.isNotEmpty()) {
                for (key in config.creationFilePaths.keys) {
                    if (!creationResult.has(key)) {
                        creationResult.put(key, JSONArray())
                    }
                }
                sttListener?.onSpeechMessage(
                    ResponseMessageGenerator.generate(
                        code = ResponseMessageGenerator.ResponseCode.CREATION_TOOLS_RESPONSE_0,
                        message = creationResult.put("subcode", 0),
                    ),
                )
            }
            // A finished result ends the session immediately, through the same path as a client
            // close.
            forceClose()
        } else {
            // Resend pass for unacknowledged packages, using elapsedTime from when each package
            // was built. At 10000 ms or older a package is dropped. At 3000 ms or older it is
            // resent and its retryCount is incremented, and it is dropped once retryCount reaches
            // 2. Example: on the first result at least 3000 ms after sending, the package is
            // resent with retryCount 1 and kept. On the next result it is resent with retryCount 2
            // and removed.
            val elapsedTime = SystemClock.elapsedRealtime()
            synchronized(processedFrames) {
                val iterator = processedFrames.iterator()
                while (iterator.hasNext()) {
                    val (_, audioPackage) = iterator.next()
                    if (elapsedTime - audioPackage.elapsedTime >= MAX_RETRY_WAIT_MILLISECONDS) {
                        iterator.remove()
                        continue
                    }
                    if (elapsedTime - audioPackage.elapsedTime >= RETRY_TIMEOUT_MILLISECONDS) {
                        audioPackage.retryCount += 1
                        val cmd = commandGenerator.generateFrameCMD(audioPackage)
                        webSocket?.send(ByteString.of(*cmd))
                        if (audioPackage.retryCount >= MAX_RETRY_COUNT) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * Event types other than config and result are ignored.
     */
    @Throws(JSONException::class)
    internal fun handleServerEvent(event: StreamingAsr.Event) {
        val eventType = event.header.event
        val code = event.header.code
        when (eventType) {
            "config" -> {
                handleConfigEvent(event)
            }

            "result" -> {
                handleResultEvent(event, code)
            }
        }
    }

    /**
     * Called at the start of connect. Beyond resetData, it also rearms the stop-record guard and
     * clears accumulated creation results.
     */
    private fun initState() {
        hasStoppedRecord.set(false)
        creationResult = JSONObject()
        resetData()
    }

    private fun notifyWebSocketClosed(code: Int, reason: String?, sid: String?) {
        sttListener?.onSpeechMessage(
            ResponseMessageGenerator.generate(
                code = ResponseMessageGenerator.ResponseCode.WEBSOCKET_CLOSE,
                message = JSONObject().apply {
                    put("code", code)
                    put("message", reason)
                    put("sid", sid)
                },
            ),
        )
    }

    /**
     * Runs when the socket opens. It applies the stored config and sends the start command
     * carrying its configVersion. Then it marks the session ready, notifies the listener and the
     * ready callback, and finally flushes any audio buffered while connecting. Setting ready
     * before the flush lets concurrent prepareSendData calls send directly.
     */
    private fun prepareAfterConnect() {
        connectionState = ConnectionState.CONNECTED
        onConnectTime = SystemClock.elapsedRealtime()
        completedConnectTimestamp = System.currentTimeMillis()
        val currentConfig = SharePreferenceUtils.getAppIDConfigModel(appId)
        setSpeechConfig(currentConfig)
        val startMessage = commandGenerator.generateStartCMD(config, currentConfig.configVersion)
        webSocket?.send(ByteString.of(*startMessage))
        readyFlag.set(true)
        sttListener?.onSpeechMessage(
            ResponseMessageGenerator.generate(
                code = ResponseMessageGenerator.ResponseCode.DID_RECEIVE_CONFIG,
                message = JSONObject().apply { put("sid", sid) },
            ),
        )
        val startAPMData = ApmData().apply {
            subType = APMType.WebSocketStartCommand.subType
            sid = commandGenerator.sid
            region = config.region
            env = config.env
            language = config.language
        }
        UploadApm.upload(startAPMData)
        updateReadyStateCallback?.invoke()
        flushPendingFrames()
    }

    /**
     * Drains full segments only; the partial tail stays buffered until more audio arrives or a
     * flush.
     */
    private fun processAndSendPendingFrames() {
        drainPendingFrames(false)
    }

    /**
     * Returns every per-session field to its initial state, clears both buffers and resets VAD
     * state. Setting webSocket to null here is what makes later socket callbacks and close calls
     * no-ops.
     */
    private fun resetData() {
        readyFlag.set(false)
        lastCompletedFrameIndex = -1
        currentFrameIndex = 0
        synchronized(processedFrames) {
            processedFrames.clear()
        }
        synchronized(pendingAudioFrames) {
            pendingAudioFrames.clear()
        }
        currentAudioDuration = 0
        onConnectTime = 0L
        VoiceFeatureProviderRegistry.get().resetVadState()
        startConnectTimestamp = 0L
        completedConnectTimestamp = 0L
        firstNonemptyTimestamp = 0L
        connectionState = ConnectionState.DISCONNECTED
        webSocket = null
        hasSendFirstFrame = false
        hasReceiveFirstFrame = false
        lastSentFrameTimeStamp = -1L
        lastReceiveFrameTimestamp = -1L
        lastReceiveFrame = null
        lastSendFrame = null
    }

    private fun safeStopRecord() {
        if (hasStoppedRecord.compareAndSet(false, true)) {
            stopRecord()
        }
    }

    /**
     * The sid is captured by the caller before the delay, so the close applies only if no new
     * session has started in the meantime.
     */
    private fun scheduleDelayedClose(sid: String?) {
        STTThreadExecutor.coroutineScope.launch {
            delay(closeTimeoutMs)
            closeIfSidMatches(sid)
        }
    }

    /**
     * The package is recorded for resending before it is sent; past maxPackageCount the lowest
     * index is evicted. The first package of a session also triggers a first-frame APM upload.
     */
    private fun sendAACPackage(aacPackage: AACPackage) {
        val ws = webSocket ?: return
        synchronized(processedFrames) {
            processedFrames[aacPackage.index] = aacPackage
            if (processedFrames.size > maxPackageCount) {
                processedFrames.remove(processedFrames.firstKey())
            }
        }
        val cmd = commandGenerator.generateFrameCMD(aacPackage)
        ws.send(ByteString.of(*cmd))
        if (!hasSendFirstFrame) {
            hasSendFirstFrame = true
            val firstFrameSendAPMData = ApmData().apply {
                subType = APMType.FirstFrameSend.subType
                timeStamp = System.currentTimeMillis()
                sid = commandGenerator.sid
            }
            UploadApm.upload(firstFrameSendAPMData)
        }
        lastSendFrame = aacPackage
        lastSentFrameTimeStamp = System.currentTimeMillis()
    }

    /**
     * Reports the last sent frame and sends the end command with connect and first-text timestamps
     * as labels. A cancel closes at once. Otherwise the socket stays open for closeTimeoutMs so
     * final results can arrive, and a finished result may close it sooner.
     */
    private fun sendEndCMD(isCancel: Boolean) {
        uploadLastFrameSendApm()
        val sid = commandGenerator.sid
        val labels = mapOf(
            "start_record_timestamp" to startRecordTimestamp,
            "start_connect_timestamp" to startConnectTimestamp,
            "completed_connect_timestamp" to completedConnectTimestamp,
            "first_nonempty_timestamp" to firstNonemptyTimestamp
        )
        val endMessage = commandGenerator.generateEndCMD(isCancel, labels)
        webSocket?.send(ByteString.of(*endMessage))
        uploadEndCommandApm(isCancel)
        if (isCancel) {
            closeWebSocketInternal(true, 1000, "Client closed")
        } else {
            scheduleDelayedClose(sid)
        }
    }

    /**
     * Frame duration drives both the merge cap and the resend buffer size; for example, a 200 ms
     * frameDuration gives maxPackageCount ceil(10000 / 200) = 50.
     */
    private fun setSpeechConfig(speechConfig: SpeechConfig) {
        maxAACSegmentDurationMs = speechConfig.frameDuration
        maxPackageCount = ceil(MAX_RETRY_WAIT_MILLISECONDS.toDouble() / maxAACSegmentDurationMs).toInt()
        VoiceFeatureProviderRegistry.get().onSpeechConfigUpdated(speechConfig)
        maxInputDurationMs = speechConfig.maxInputDuration
        endSpeechDurationMs = speechConfig.endSpeechDuration
        closeTimeoutMs = speechConfig.closeTimeout.toLong()
    }

    /**
     * The last-receive event is uploaded only if at least one result arrived, which a timestamp
     * other than -1 shows. The disconnect event is always uploaded.
     */
    private fun uploadDisconnectApm(disconnectBySelf: Boolean, sid: String?) {
        if (lastReceiveFrameTimestamp != -1L) {
            val lastFrameReceiveAPMData = ApmData().apply {
                subType = APMType.LastFrameReceive.subType
                timeStamp = lastReceiveFrameTimestamp
                finished = lastReceiveFrame?.resultParams?.finished
                completedIndex = lastReceiveFrame?.resultParams?.completedFrameIndex
                receivedIndex = lastReceiveFrame?.resultParams?.receivedFrameIndexsList
                labels = convertLabelsMapToBasicTypes(lastReceiveFrame?.resultParams?.result?.labelsMap)
                this.sid = sid
            }
            UploadApm.upload(lastFrameReceiveAPMData)
        }
        UploadApm.upload(
            ApmData().apply {
                subType = APMType.WebSocketDisconnect.subType
                this.disconnectBySelf = disconnectBySelf
                this.sid = sid
            },
        )
    }

    private fun uploadEndCommandApm(isCancel: Boolean) {
        val webSocketEndCommandData = ApmData().apply {
            subType = APMType.WebSocketEndCommand.subType
            sid = commandGenerator.sid
            cancel = isCancel
            currentFrameIndex = this@SpeechRecognitionClient.currentFrameIndex
        }
        UploadApm.upload(webSocketEndCommandData)
    }

    private fun uploadLastFrameSendApm() {
        val lastFrameSendAPMData = ApmData().apply {
            subType = APMType.LastFrameSend.subType
            timeStamp = lastSentFrameTimeStamp
            sid = commandGenerator.sid
            currentFrameIndex = lastSendFrame?.index
        }
        UploadApm.upload(lastFrameSendAPMData)
    }

    /**
     * Stops recording and closes the current session right away, because the current sid always
     * matches. The listener is then sent subcode 2 after the close message.
     */
    fun closeForStream() {
        safeStopRecord()
        closeIfSidMatches(sid)

        sttListener?.let { listener ->
            val responseMessage = ResponseMessageGenerator.generate(
                code = ResponseMessageGenerator.ResponseCode.CREATION_TOOLS_RESPONSE_2,
                message = JSONObject().apply {
                    put("subcode", 2)
                },
            )
            listener.onSpeechMessage(responseMessage)
        }
    }

    /**
     * 建立 WebSocket 连接、上报建链 APM，并初始化当前 session 状态。
     */
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun connect() {
        // A second connect while connecting or connected does nothing. After any close, resetData
        // returns the state to DISCONNECTED, so connect can run again.
        if (connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.CONNECTED) {
            return
        }
        initState()
        connectionState = ConnectionState.CONNECTING
        // A fresh sid per session, derived from appId and the lowercased region. Delayed closes
        // from earlier sessions compare against it.
        commandGenerator.generateSid(appId, config.region.lowercase(Locale.ROOT))
        val request = RequestGenerator.createRequest(config, appId, sttListener)
        startConnectTimestamp = System.currentTimeMillis()
        // Each callback moves onto the coroutine scope and first checks that this client still
        // holds a socket, so events arriving after a local close are dropped.
        val webSocket = OkhttpClientHelper.defaultClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                STTThreadExecutor.coroutineScope.launch {
                    if (this@SpeechRecognitionClient.webSocket == null) return@launch
                    prepareAfterConnect()
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                STTThreadExecutor.coroutineScope.launch {
                    if (this@SpeechRecognitionClient.webSocket == null) return@launch
                    try {
                        // Binary frames are parsed as StreamingAsr.Event. Any parse or handling
                        // error is reported as an unknown error and does not close the session.
                        val event = StreamingAsr.Event.parseFrom(bytes.toByteArray())
                        handleServerEvent(event)
                    } catch (e: Exception) {
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generateUnknownError(e),
                        )
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                STTThreadExecutor.coroutineScope.launch {
                    if (this@SpeechRecognitionClient.webSocket == null) return@launch
                    try {
                        // Text frames are handed to the same protobuf parser as their UTF-8 bytes.
                        val bytes = text.toByteArray(Charsets.UTF_8)
                        val event = StreamingAsr.Event.parseFrom(bytes)
                        handleServerEvent(event)
                    } catch (e: Exception) {
                        sttListener?.onSpeechMessage(
                            ResponseMessageGenerator.generateUnknownError(e),
                        )
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                STTThreadExecutor.coroutineScope.launch {
                    if (this@SpeechRecognitionClient.webSocket == null) return@launch
                    // A close initiated by the server goes through the shared teardown with
                    // disconnectBySelf false.
                    closeWebSocketInternal(false, code, reason)
                }
            }

            // A failure is only reported to the listener; this callback does not close or reset
            // the session. The response may be null, so its code and message can be null.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                STTThreadExecutor.coroutineScope.launch {
                    if (this@SpeechRecognitionClient.webSocket == null) return@launch
                    sttListener?.let { listener ->
                        val responseMessage = ResponseMessageGenerator.generate(
                            code = ResponseMessageGenerator.ResponseCode.WEBSOCKET_ERROR,
                            message = JSONObject().apply {
                                put("code", response?.code)
                                put("message", response?.message)
                                put("sid", commandGenerator.sid)
                                put("stack", t.stackTraceToString())
                            },
                        )
                        listener.onSpeechMessage(responseMessage)
                    }
                }
            }
        })
        // Telemetry for the connect attempt is uploaded right after the request is issued, before
        // the socket has opened.
        this.webSocket = webSocket

        val data = ApmData()
        data.subType = APMType.WebSocketConnect.subType
        data.sid = commandGenerator.sid
        UploadApm.upload(data)
    }

    /**
     * 将待发送缓存里剩余的音频全部强制发送出去。
     */
    fun flushPendingFrames() {
        // Sends all buffered audio, including a tail shorter than one segment.
        drainPendingFrames(true)
    }

    /**
     * 立即主动关闭当前 WebSocket 会话。
     */
    fun forceClose() {
        // The recorder is stopped even when no socket is open.
        safeStopRecord()
        if (webSocket == null) return
        closeWebSocketInternal(true, 1000, "Client closed")
    }

    /**
     * 优雅结束当前录音会话。
     *
     * 未 ready 时直接走强制关闭；ready 后会先 flush 剩余帧，再发送 end 指令。
     */
    fun gracefulClose(isCancel: Boolean) {
        safeStopRecord()
        if (webSocket == null) return
        // Without a ready session no start command has been sent, so audio and an end command are
        // not sent either.
        if (!isReady) {
            forceClose()
            return
        }
        // 先将尚未发送的音频全部补发，再发送 end 指令，避免丢尾。
        flushPendingFrames()
        sendEndCMD(isCancel)
    }

    /**
     * 接收一帧音频数据，缓存后在 ready 状态下立即发送；缓存超出上限时丢弃最早的帧。
     */
    fun prepareSendData(audioFrame: AudioFrame) {
        // Frames are always buffered first, so audio recorded while connecting is kept, up to
        // maxAudioFrameCount frames. When full, the oldest frame is dropped and its duration
        // subtracted.
        synchronized(pendingAudioFrames) {
            pendingAudioFrames.add(audioFrame)
            currentAudioDuration += audioFrame.durationMs
            if (pendingAudioFrames.size > maxAudioFrameCount) {
                val removedFrame = pendingAudioFrames.removeAt(0)
                currentAudioDuration -= removedFrame.durationMs
            }
        }
        // Once ready, only full segments go out here; the remainder waits for more audio or a
        // flush.
        if (isReady) {
            processAndSendPendingFrames()
        }
    }

    /**
     * 补发剩余音频帧后发送 end 指令。
     */
    fun sendEndCMDForStream(isCancel: Boolean) {
        flushPendingFrames()
        sendEndCMD(isCancel)
    }

    fun setUpdateReadyStateListener(listener: () -> Unit) {
        updateReadyStateCallback = listener
    }

    /**
     * DISCONNECTED is both the initial state and the state after every reset; only connect and
     * prepareAfterConnect move it forward.
     */
    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
    }

    /**
     * count is the number of pending frames merged, which can be smaller than the number buffered.
     */
    data class MergeResult(
        val audioFrame: AudioFrame,
        val count: Int,
    )
}
