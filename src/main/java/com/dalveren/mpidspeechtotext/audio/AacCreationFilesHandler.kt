/*
 * Streams AAC audio from ADTS files to a speech recognition client, one frame at a time. sendFiles
 * starts at once if the client is ready, or else waits for the client's ready listener.
 * startSending then launches a single coroutine that runs handleFiles. handleFiles walks the
 * key-to-path map, sends each file's frames through extractAndSendFrames and reports progress
 * after each file. The end command is sent only when every file finished without cancel or close,
 * and close stops the work between frames or files.
 */
package com.dalveren.mpidspeechtotext.audio

import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.STTThreadExecutor
import com.dalveren.mpidspeechtotext.data.AudioFrame
import com.dalveren.mpidspeechtotext.network.SpeechRecognitionClient
import java.io.FileInputStream
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AacCreationFilesHandler(
    private val speechRecognitionClient: SpeechRecognitionClient,
    private val sttListener: STTListener?,
    private val creationFilesMap: Map<String, String>
) {


    private var sendJob: Job? = null

    /**
     * Written by close on the caller's thread and read by the send coroutine between frames and
     * files.
     */
    @Volatile
    private var isClosed = false

    /**
     * Makes sendFiles one-shot, even when it is still waiting for the client to become ready.
     */
    @Volatile
    private var hasStarted = false
    /**
     * Indexed by the 4-bit ADTS frequency index; indexes 13 to 15 hold -1 and are rejected.
     */
    private val sampleRateTable = intArrayOf(
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350,
        -1, -1, -1
    )

    //read file and parse the aac body, and send the frame
    private fun extractAndSendFrames(filePath: String, key: String) {
        val file = FileInputStream(filePath)
        // use closes the stream on every return path, including the early returns for truncated or
        // invalid data.
        file.use {
            // Sample rate and frame span come from the first valid header only; later frames reuse
            // them.
            var sampleRate = -1
            var frameSpan = -1
            var currentEndTime = 0

            // Holds the 7-byte header plus room for the 2-byte CRC present when protection_absent
            // is 0.
            val headerBuf = ByteArray(9)
            while (!isClosed) {
                // scan byte by byte for the next ADTS sync word, then send one frame
                while (true) {
                    var b1 = it.read()
                    // Any return ends only this file; handleFiles then moves on to the next entry.
                    if (b1 == -1) return

                    if (b1 == 0xFF) {
                        val b2 = it.read()
                        if (b2 == -1) return

                        // The sync word is twelve 1 bits: 0xFF followed by a byte whose high
                        // nibble is 0xF.
                        if ((b2 and 0xF0) == 0xF0) {
                            headerBuf[0] = b1.toByte()
                            headerBuf[1] = b2.toByte()

                            if (readFully(it, headerBuf, offset = 2, length = 5) != 5) {
                                return
                            }

                            val protectionAbsent = headerBuf[1].toInt() and 0x01
                            val byteC = headerBuf[2].toInt() and 0xFF
                            val byteD = headerBuf[3].toInt() and 0xFF
                            val byteE = headerBuf[4].toInt() and 0xFF
                            val byteF = headerBuf[5].toInt() and 0xFF

                            val adtsFreqIdx = (byteC and 0x3C) shr 2

                            if (adtsFreqIdx !in 0..12) return

                            if (sampleRate == -1) {
                                sampleRate = sampleRateTable[adtsFreqIdx]
                                if (sampleRate <= 0) return

                                // Milliseconds per 1024-sample frame, truncated: 16000 Hz gives
                                // 64, and 44100 Hz gives 23.
                                frameSpan = (1024 * 1000.0 / sampleRate).toInt()
                                if (frameSpan < 1) frameSpan = 1
                            }

                            // This is the 13-bit frame length, header included: D&3=0, E=0x10,
                            // F=0x60 gives 128 + 3 = 131 bytes.
                            val frameLen =
                                ((byteD and 0x03) shl 11) or (byteE shl 3) or ((byteF and 0xE0) shr 5)

                            if (frameLen < 7) return
                            val headerLen = if (protectionAbsent == 1) 7 else 9
                            if (protectionAbsent == 0) {
                                if (readFully(it, headerBuf, 7, 2) != 2) return
                            }
                            val rawBodyLen = frameLen - headerLen
                            if (rawBodyLen < 0) return

                            // The header is copied in front of the body, so the full ADTS frame is
                            // sent.
                            val aacRawData = ByteArray(frameLen)
                            System.arraycopy(headerBuf, 0, aacRawData, 0, headerLen)

                            if (rawBodyLen > 0) {
                                if (readFully(it, aacRawData, headerLen, rawBodyLen) != rawBodyLen) {
                                    return
                                }
                            }

                            // The time passed is the sum of the spans of earlier frames in this
                            // file, so the first frame gets 0.
                            val frame = AudioFrame(
                                aacRawData,
                                frameSpan,
                                currentEndTime,
                                false,
                                false,
                                key,
                                System.currentTimeMillis()
                            )
                            speechRecognitionClient.prepareSendData(frame)
                            currentEndTime += frameSpan
                            // Leaves the sync scan so the outer loop can check isClosed before the
                            // next frame.
                            break
                        }
                    }
                }
            }
        }
    }

    private suspend fun handleFiles() = withContext(Dispatchers.Default) {
        // Guards the division against an empty map.
        val filesNum = creationFilesMap.size.coerceAtLeast(1)
        var fileProcessedSize = 0
        var progressValue = 0.0
        for ((key, filePath) in creationFilesMap) {
            if (!coroutineContext.isActive || isClosed) {
                break
            }
            extractAndSendFrames(filePath, key)
            fileProcessedSize += 1
            // Rounded to two places: with 3 files, the first report is 1/3 = 0.33.
            progressValue =
                BigDecimal(fileProcessedSize.toDouble() / filesNum).setScale(2, RoundingMode.HALF_UP).toDouble()

            if (!coroutineContext.isActive || isClosed) {
                break
            }
            sttListener?.let {
                val response = ResponseMessageGenerator.generate(
                    ResponseMessageGenerator.ResponseCode.CREATION_TOOLS_RESPONSE_1,
                    data = JSONObject().apply {
                        put("subcode", 1)
                        put("value", progressValue)
                    }
                )
                it.onSpeechMessage(response)
            }
        }
        // Skipped on cancel or close, so a stopped run never sends the end command.
        if(coroutineContext.isActive && !isClosed){
            speechRecognitionClient.sendEndCMDForStream(false)
        }
    }

    private fun startSending() {
        // Keeps a second call from launching a parallel sender while one is running.
        if (sendJob != null && sendJob!!.isActive) return
        sendJob = STTThreadExecutor.coroutineScope.launch(Dispatchers.Default) {
            handleFiles()
        }
    }

    fun close(closeStream: Boolean) {
        if (isClosed) return
        isClosed = true
        // Cancellation is seen only at the isActive checks between files; a file being read stops
        // through isClosed.
        if (sendJob != null && sendJob!!.isActive){
            sendJob?.cancel()
            sendJob = null
        }
        if (closeStream){
            speechRecognitionClient.closeForStream()
        }
    }

    fun sendFiles() {
        if (isClosed || hasStarted) {
            return
        }
        hasStarted = true
        if (speechRecognitionClient.getIsReady()) {
            startSending()
        } else {
            // The listener also checks isClosed, so a close before readiness stops the sending.
            speechRecognitionClient.setUpdateReadyStateListener {
                if (!isClosed) {
                    startSending()
                }
            }
        }
    }

}
