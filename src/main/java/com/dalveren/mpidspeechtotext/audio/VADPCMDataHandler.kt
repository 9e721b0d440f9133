/*
 * Turns raw 16 kHz, 16-bit mono PCM into AAC frames for the speech recognition client.
 * sendAudioData buffers bytes and feeds 32 ms frames to the shared native VAD. Each result goes to
 * updateVADSegment for timestamp reporting and to handleVADSpeechFrame, which cuts it into 64 ms
 * chunks for processAACChunk. The encoded packets then reach the client through prepareSendData.
 * Until the client is ready, audio only piles up in a bounded buffer; the silence limit, the
 * duration limit and close all drain the VAD before ending the session.
 */
package com.dalveren.mpidspeechtotext.audio

import com.facebook.react.devsupport.b
import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.data.APMType
import com.dalveren.mpidspeechtotext.data.ApmData
import com.dalveren.mpidspeechtotext.data.AudioFrame
import com.dalveren.mpidspeechtotext.data.EndType
import com.dalveren.mpidspeechtotext.data.UploadApm
import com.dalveren.mpidspeechtotext.network.SpeechRecognitionClient
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs PCM audio through the mobile VAD, encodes the detected segments to AAC
 * and hands the resulting frames to the speech recognition client.
 */
class VADPCMDataHandler(
    val client: SpeechRecognitionClient,
    val sttListener: STTListener?,
    val autoClose: Boolean
) {

    /**
     * One VAD frame is 1024 bytes, which is 32 ms at 32 bytes per ms. MAX_PCM_DURATION is 200 *
     * 1024 / 32 = 6400 ms, the cap on audio held before the client is ready.
     */
    companion object {
        private const val PCM_BYTES_PER_32MS = 2 * 512
        private const val MAX_PCM_DURATION_MULTIPLIER = 200
        private const val SINGLE_PCM_DURATION_MS = 32
        private const val SINGLE_AAC_DURATION_MS = 64
        // 16kHz, 16-bit, Mono => 32 bytes per ms
        private const val BYTES_PER_MS_16KHZ_16BIT_MONO = 16 * 2
        private const val MAX_PCM_DURATION = MAX_PCM_DURATION_MULTIPLIER * PCM_BYTES_PER_32MS / BYTES_PER_MS_16KHZ_16BIT_MONO
    }

    private var pcmBuffer = ByteArrayOutputStream()

    private val aacEncoder: AACEncoder by lazy { AACEncoder() }

    /**
     * Keyed by the offset handed to the encoder, so a packet emitted later can recover its chunk's
     * voiced flag by presentation time.
     */
    private val offsetEnableMap = mutableMapOf<Int, Boolean>()

    private val emptyEnableSet = mutableSetOf<Int>()

    private val vadResultArray = org.json.JSONArray()

    /**
     * The only entry ever added to vadResultArray; setting last_timestamp later changes that entry
     * in place, because the array holds this same object.
     */
    private val timeJSONObject = org.json.JSONObject()

    private var lastResult = false

    private var pcmDuration = 0

    /**
     * Total input for the current stream, checked against maxInputDurationMs; unlike pcmDuration
     * it is never reduced as frames are consumed.
     */
    private var speechDurationTotal = 0

    private var firstTimeVADActive = 0L

    private var lastTimeVADActive = 0L

    /**
     * End offset of the last voiced frame, the baseline for silence; 0 means unset.
     */
    private var lastTimeSuccess = 0

    private var lastStream : String? = null

    private var hasClosed = false

    /**
     * Runs when the stream id changes: resets buffered PCM and the duration, state and silence
     * counters, and flushes the encoder. offsetEnableMap, emptyEnableSet and the VAD timestamps
     * are kept.
     */
    private fun clearAfterSwitchStream() 
    {
        pcmBuffer.reset()
        pcmDuration = 0
        speechDurationTotal = 0
        lastResult = false
        aacEncoder.flush()
        lastTimeSuccess = 0
    }

    /**
     * Splits VAD output into 64 ms PCM chunks and encodes each one to AAC.
     * @param needSendEmpty marks the offset after the last chunk for an empty frame
     */
    private fun handleVADSpeechFrame(
        bytes: ByteArray,
        voiced: Boolean,
        streamId: String?,
        offsetMs: Int,
        needSendEmpty: Boolean
    ) {
        // 64 ms of PCM per AAC chunk
        val chunkSize = 2 * PCM_BYTES_PER_32MS
        // Example: 5000 bytes with offsetMs 640 start at offset 640 and give chunks of 2048 and
        // 2048 bytes at 640 and 704, then a 904-byte tail at 768, leaving offset at 832.
        var offset = offsetMs
        var start = 0
        val total = bytes.size
        while (start + chunkSize <= total) {
            processAACChunk(
                bytes.copyOfRange(start, start + chunkSize),
                offset,
                voiced,
                streamId
            )
            offset += SINGLE_AAC_DURATION_MS
            start += chunkSize
        }
        if (start < total) {
            processAACChunk(bytes.copyOfRange(start, total), offset, voiced, streamId)
            offset += SINGLE_AAC_DURATION_MS 
        }
        // Only recorded here; processAACChunk sends the marker once a packet with exactly this
        // presentation offset comes out of the encoder.
        if (needSendEmpty) {
            emptyEnableSet.add(offset)
        }
    }

    /**
     * Forwards a frame to the client, closing the session after too long a silence.
     */
    private fun prepareSendData(frame: AudioFrame){
        if (lastTimeSuccess == 0) {
            lastTimeSuccess = frame.offsetMs
        }
        if (frame.active) {
            lastTimeSuccess = frame.offsetMs + frame.durationMs
        } else {
            // Example: the last voiced frame ended at 1000 ms and the limit is 800 ms, so an
            // inactive frame at 1800 closes the session and is not forwarded.
            if (autoClose && client.isReady && client.endSpeechDurationMs > 0 && frame.offsetMs - lastTimeSuccess >= client.endSpeechDurationMs) {
                if (!hasClosed) {
                    UploadApm.upload(
                        ApmData().apply {
                            subType = APMType.EndReason.subType
                            sid = client.sid
                            endReason = EndType.MEET_SILENECE.subType
                            endReasonDescription = EndType.MEET_SILENECE.description
                        }
                    )
                }
                close(false)
                return
            }
        }
        client.prepareSendData(frame)
    }

    private fun processAACChunk(
        pcmChunk: ByteArray,
        offset: Int,
        active: Boolean,
        streamId: String?
    ) {
        // Presentation time goes in as microseconds and is read back in milliseconds, so packet
        // offsets match the keys stored below.
        val packets = aacEncoder.encode(pcmChunk, offset * 1000L)
        // active 和 offset 一一对应，使用 offset 来存储 active
        offsetEnableMap[offset] = active
        if (packets.isNullOrEmpty()) return
        packets.forEach { packet ->
            val data = packet.data
            val presentationTimeOffset = (packet.presentationTimeUs / 1000).toInt()
            // Packets are matched to chunks by presentation time, not by this call; one with no
            // entry reuses the previous flag. Used entries are removed.
            val result = offsetEnableMap[presentationTimeOffset] ?: lastResult
            offsetEnableMap.remove(presentationTimeOffset)
            // The zero-length, inactive marker goes out before the packet sharing its offset,
            // followed by a flush of pending frames.
            if (emptyEnableSet.contains(presentationTimeOffset)) {
                val emptyFrame = AudioFrame(
                    ByteArray(0),
                    0,
                    presentationTimeOffset,
                    false,
                    true,
                    streamId,
                    System.currentTimeMillis()
                )
                prepareSendData(emptyFrame)
                emptyEnableSet.remove(presentationTimeOffset)
                if (client.isReady) {
                    client.flushPendingFrames()
                }
            }
            // Flush pending frames whenever the active state changes
            if (lastResult != result) {
                if (client.isReady) {
                    client.flushPendingFrames()
                }
                lastResult = result
            }
            val audioFrame = AudioFrame(
                data,
                SINGLE_AAC_DURATION_MS,
                presentationTimeOffset,
                result,
                true,
                streamId,
                System.currentTimeMillis()
            )
            prepareSendData(audioFrame)
        }
    }

    /**
     * Records the first and last voiced timestamps and reports them to the listener.
     */
    private fun updateVADSegment(
        streamId: String?,
        result: VADResult
    ) {
        // Only tracked when no stream id is given, and only for voiced results.
        if (!streamId.isNullOrEmpty())
        {
            return
        }
        if (!result.voiced)
        {
            return
        }
        val currentTime = System.currentTimeMillis()
        if (firstTimeVADActive == 0L)
        {
            // The first voiced time is backdated by the returned audio: 2048 bytes / 32 = 64 ms
            // before now. It is never reset.
            firstTimeVADActive = currentTime - result.samples.size / BYTES_PER_MS_16KHZ_16BIT_MONO
            timeJSONObject.put("first_timestamp", firstTimeVADActive)
            vadResultArray.put(timeJSONObject)
        }
        lastTimeVADActive = currentTime
        timeJSONObject.put("last_timestamp", currentTime)

        if (sttListener != null) {
            sttListener.onSpeechMessage(
                ResponseMessageGenerator.generate(
                    ResponseMessageGenerator.ResponseCode.VAD_DETECTION_RESULT, null,
                    JSONObject().apply {
                        put("vad_results", vadResultArray)
                    }
                )
            )
        }
    }

    /**
     * Only the first call acts; the VAD is drained into the client before gracefulClose, so
     * trailing speech is still sent, and the AAC encoder's codec is then released.
     */
    fun close(gracefully: Boolean) {
        if (hasClosed)
        {
            return
        }
        hasClosed = true
        forceGetAll()
        aacEncoder.release()
        client.gracefulClose(gracefully)
    }

    /**
     * Drains the VAD and releases the AAC encoder's codec (a later chunk starts a new one), but
     * leaves the client open and hasClosed unset.
     */
    fun closeForStream() {
        forceGetAll()
        aacEncoder.release()
    }
    
    /**
     * Drains whatever audio the VAD still holds.
     */
    fun forceGetAll() {
        // Every VADNativeBridge call in this class locks that object, so a drain and frame
        // processing never overlap.
        val result = synchronized(VADNativeBridge) {
            VADNativeBridge.forceGetAll()
        } ?: return
        if (result.samples.isEmpty()) return
        updateVADSegment(lastStream, result)
        handleVADSpeechFrame(result.samples, result.voiced, lastStream, result.offset, false)
    }

    /**
     * Buffers PCM data and feeds it to the VAD in 32 ms frames.
     */
    @Throws(IOException::class)
    fun sendAudioData(
        bytes: ByteArray,
        durationMs: Int,
        streamId: String? = null,
    ) {
        // Any change of stream id, to or from null included, restarts buffering before the new
        // bytes are counted.
        if (streamId != lastStream)
        {
            lastStream = streamId
            clearAfterSwitchStream()
        }
        // 流式录音支持多pcm数据, 统计所有pcm数据对应的总时长
        speechDurationTotal += durationMs
        // With autoClose and a ready client, going past maxInputDurationMs uploads a timeout
        // reason once and closes without using the new bytes.
        if (autoClose && client.isReady && client.maxInputDurationMs < speechDurationTotal)
        {

            if (!hasClosed) {
                UploadApm.upload(
                    ApmData().apply {
                        subType = APMType.EndReason.subType
                        sid = client.sid
                        endReason = EndType.TIME_OUT.subType
                        endReasonDescription = EndType.TIME_OUT.description
                    }
                )
            }
            close(false)
            return
        }

        if (!VADNativeBridge.isInitialized()) {
            sttListener?.onSpeechMessage(
                ResponseMessageGenerator.generate(
                    ResponseMessageGenerator.ResponseCode.VAD_ERROR, null,
                    b.a("message", "Mobile VAD init failed")
                )
            )
            close(false)
            return
        }
        
        pcmBuffer.write(bytes)

        pcmDuration += durationMs

        if (!client.isReady) {
            // Until the client is ready, keep only the latest MAX_PCM_DURATION of audio
            while (pcmDuration >= MAX_PCM_DURATION) {
                val buffer = pcmBuffer.toByteArray()
                val overlapBytes = buffer.copyOfRange(PCM_BYTES_PER_32MS, buffer.size)
                pcmBuffer.reset()
                pcmBuffer.write(overlapBytes)
                pcmDuration -= SINGLE_PCM_DURATION_MS
            }
            return
        }

        // Takes one 1024-byte frame per 32 ms counted and keeps the remainder; if the bytes run
        // out before the duration does, buffer and count are reset.
        while (pcmDuration >= SINGLE_PCM_DURATION_MS) {
            val buffer = pcmBuffer.toByteArray()
            val vadFrameSize = PCM_BYTES_PER_32MS
            if (buffer.size < vadFrameSize) {
                pcmBuffer.reset()
                pcmDuration = 0
                break
            }
            val frameBytes = buffer.copyOfRange(0, vadFrameSize)
            pcmBuffer.reset()
            pcmBuffer.write(buffer, vadFrameSize, buffer.size - vadFrameSize)
            pcmDuration -= SINGLE_PCM_DURATION_MS
            val result = synchronized(VADNativeBridge) {
                VADNativeBridge.processAudioData(frameBytes)
            }
            // The VAD may return null or empty samples for a frame; those are skipped.
            if (result == null || result.samples.isEmpty()) {
                continue
            }
            updateVADSegment(streamId, result)
            handleVADSpeechFrame(result.samples, result.voiced,
                streamId, result.offset, result.needSendEmpty)
        }
    }
}
