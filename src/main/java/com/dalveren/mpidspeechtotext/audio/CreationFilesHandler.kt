/*
 * Streams audio files, one per key of creationFilesMap, to speechRecognitionClient and then sends
 * an end command. sendFiles starts work once, waiting for the client's ready callback if needed,
 * and launches handleFiles as a coroutine. Without VAD each file is parsed as ADTS AAC and each
 * frame goes to prepareSendData; with VAD it is decoded to PCM and fed to vadPCMDataHandler. close
 * sets isClosed, which every read loop checks.
 */
package com.dalveren.mpidspeechtotext.audio

import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.STTThreadExecutor
import com.dalveren.mpidspeechtotext.data.AudioFrame
import com.dalveren.mpidspeechtotext.network.SpeechRecognitionClient
import com.dalveren.sz.sspeditor.SSPEditorAudioDecoder
import com.dalveren.sz.sspeditor.SSPEditorAudioDecoderConfig
import java.io.FileInputStream
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CreationFilesHandler(private val speechRecognitionClient: SpeechRecognitionClient, private val sttListener: STTListener?,
                           private val creationFilesMap: Map<String, String>, private val needVad: Boolean) {

    /**
     * Lets only the first sendFiles call start sending.
     */
    @Volatile
    private var hasStarted = false

    @Volatile
    private var isClosed = false

    private var sendJob: Job? = null

    /**
     * Scans for an ADTS sync word (0xFF, then a byte with all four high bits set), reads the
     * header and body, and sends the whole frame. A short read, a frame length under 7 or a
     * sample-rate index of 13 or more ends the file.
     */
    private fun extractAndSendFrames(filePath: String, id: String) {
        FileInputStream(filePath).use { fis ->
            var byteRead: Int
            // Start time in ms, growing by frameLength per frame: 0, 23, 46 for 44.1 kHz input.
            var frameStartTime = 0
            var frameLength = -1
            var nFrequencyIndex: Int
            val aacFrame = ByteArray(9)
            var frameSize = -1
            while (!isClosed) {
                byteRead = fis.read()
                if (byteRead == -1) {
                    return
                }
                if (byteRead != 0xFF) {
                    continue
                }
                byteRead = fis.read()
                if (byteRead == -1) {
                    return
                }
                if (byteRead and 0xF0 != 0xF0) {
                    continue
                }

                // header
                aacFrame[0] = (0xFF and 0xFF).toByte()
                aacFrame[1] = byteRead.toByte()
                var readSize = readFully(fis, aacFrame, 2, 5)
                if (readSize != 5) {
                    return
                }
                val nVersion = (aacFrame[1].toInt() and 0x01)
                nFrequencyIndex = (aacFrame[2].toInt() and 0xFF and 0x3C shr 2)
                // 13-bit frame length, header included, spread over bytes 3 to 5: bytes 0x00,
                // 0x20, 0x20 give (0x20 shl 3) or (0x20 shr 5) = 256 + 1 = 257.
                val nAACFrameLen = (aacFrame[3].toInt() and 0x03) shl 11 or
                        (aacFrame[4].toInt() and 0xFF shl 3) or ((aacFrame[5].toInt() and 0xE0) shr 5)
                if (nFrequencyIndex >= 0 && nFrequencyIndex < 13) {
                    if (frameLength == -1) {
                        frameSize = sampleRateTable[nFrequencyIndex]
                        if (frameSize <= 0) {
                            return
                        }
                        // Set once, from the first valid header. Index 4 gives 44100, so 1024 *
                        // 1000 / 44100 = 23.2, which truncates to 23 ms.
                        frameLength = (1024 * 1000.0 / frameSize).toInt()
                        if (frameLength < 1) {
                            frameLength = 1
                        }
                    }

                    if (nAACFrameLen < 7) {
                        return
                    }

                    // When the second byte's low bit is 0, the header is 9 bytes and two more
                    // bytes are read into aacFrame[7..8]; otherwise it is 7 bytes.
                    readSize = if (nVersion == 1) 7 else 9
                    if (nVersion == 0) {
                        // extend header
                        byteRead = readFully(fis, aacFrame, 7, 2)
                        if (byteRead != 2) {
                            return
                        }
                    }
                    byteRead = nAACFrameLen - readSize
                    if (byteRead < 0) {
                        return
                    }
                    val sendFrame = ByteArray(nAACFrameLen)
                    System.arraycopy(aacFrame, 0, sendFrame, 0, readSize)

                    // body
                    if (byteRead > 0) {
                        readSize = readFully(fis, sendFrame, readSize, byteRead)
                        if (readSize != byteRead) {
                            return
                        }
                    }

                    val audioFrame = AudioFrame(sendFrame, frameLength, frameStartTime, false, false, id, System.currentTimeMillis())
                    speechRecognitionClient.prepareSendData(audioFrame)
                    frameStartTime += frameLength
                } else {
                    // Indexes 13 to 15 have no rate, so reading of this file stops here.
                    break
                }
            }
        }
    }

    /**
     * adts aac 文件发送
     */
    private suspend fun handleFiles() = withContext(Dispatchers.Default) {
        // Progress is finished files over creationCount, rounded half-up to two places: after 1 of
        // 3 files, 0.333 becomes 0.33. isActive and isClosed are checked both before and after
        // each file.
        var creationToolsProgress = 0
        var creationCount = creationFilesMap.size
        if (creationCount < 1) {
            creationCount = 1
        }
        for (entry in creationFilesMap) {
            val filePath = entry.value
            val userId = entry.key
            if (!isActive || isClosed) {
                break
            }
            if (!needVad) {
                extractAndSendFrames(filePath, userId)
            } else {
                sendDataVAD(filePath, userId)
            }
            creationToolsProgress++
            val progress = BigDecimal(creationToolsProgress.toDouble() / creationCount).setScale(2, RoundingMode.HALF_UP).toDouble()

            if (!isActive || isClosed) {
                break
            }
            sttListener?.onSpeechMessage(
                    ResponseMessageGenerator.generate(
                            ResponseMessageGenerator.ResponseCode.CREATION_TOOLS_RESPONSE_1,
                            null,
                            JSONObject().apply {
                                put("subcode", 1)
                                put("value", progress)
                            }
                    )
            )
        }
        // Sent only when every file ran without cancel or close; an empty map sends it at once.
        if (isActive && !isClosed) {
            speechRecognitionClient.sendEndCMDForStream(false)
        }
    }

    /**
     * Decodes the file to 16 kHz mono PCM through the SDK decoder and hands each chunk from
     * getAudio(4096) to vadPCMDataHandler until a null chunk or end of stream. A bad config or a
     * failed start returns before the flush below.
     */
    private fun sendDataVAD(filePath: String, userId: String) {
        //解码成PCM，调用SDK中的方法
        val decoderConfig = SSPEditorAudioDecoderConfig()
        decoderConfig.path = filePath
        decoderConfig.sampleRate = 16000
        decoderConfig.channels = 1
        decoderConfig.sampleFormat = 1
        if (!decoderConfig.validate()) {
            return
        }
        val decoder = SSPEditorAudioDecoder(decoderConfig)
        val openResult = decoder.start()

        if (!openResult) {
            return
        }
        while (true) {
            if (isClosed) {
                break
            }
            val frame = decoder.getAudio(4096)
            if (frame == null || frame.eos) {
                break
            }

            val sampleSize = frame.sampleSize.toInt()
            val byteSize = frame.size
            val bytesPerMillisecond = sampleSize * 1000 / 16000
            frame.data.rewind()
            val tarray = ByteArray(byteSize)
            frame.data.get(tarray)
            vadPCMDataHandler.sendAudioData(tarray, bytesPerMillisecond, userId)
        }
        // Runs after end of stream, a null chunk or close: it flushes the handler, then resets
        // VADNativeBridge.
        vadPCMDataHandler.forceGetAll()
        VADNativeBridge.reset()
    }


    private fun startSending() {
        if (sendJob?.isActive == true) {
            return
        }
        sendJob = STTThreadExecutor.coroutineScope.launch(Dispatchers.Default) {
            handleFiles()
        }
    }

    /**
     * Built on first use; only the VAD paths touch it, so without VAD it is never created.
     */
    private val vadPCMDataHandler by lazy {
        VADPCMDataHandler(speechRecognitionClient, sttListener, false)
    }

    /**
     * Only the first call acts. isClosed is set first so the read loops stop at their next check,
     * even outside suspension points; the client's stream is closed only when asked.
     */
    fun close(closeRecognitionClient: Boolean) {
        if (isClosed) {
            return
        }
        isClosed = true
        if (sendJob?.isActive == true) {
            sendJob?.cancel()
            sendJob = null
        }
        if (needVad) {
            vadPCMDataHandler.closeForStream()
        }
        if (closeRecognitionClient) {
            speechRecognitionClient.closeForStream()
        }
    }

    /**
     * If the client is not ready, sending waits for its ready-state listener, which does nothing
     * if close came first.
     */
    fun sendFiles() {
        if (isClosed) {
            return
        }
        if (hasStarted) {
            return
        }
        hasStarted = true
        if (speechRecognitionClient.getIsReady()) {
            startSending()
        } else {
            speechRecognitionClient.setUpdateReadyStateListener {
                if (!isClosed) {
                    startSending()
                }
            }
        }
    }

    /**
     * Indexed by the 4-bit ADTS sampling-frequency index; the last three entries are -1.
     */
    private val sampleRateTable = intArrayOf(
            96000,
            88200,
            64000,
            48000,
            44100,
            32000,
            24000,
            22050,
            16000,
            12000,
            11025,
            8000,
            7350,
            -1,
            -1,
            -1
    )

}
