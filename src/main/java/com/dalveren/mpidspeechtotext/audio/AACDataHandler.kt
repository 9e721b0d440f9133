/*
 * Stamps each incoming audio chunk with its running time offset and forwards it to the recognition
 * client. When autoClose is on and the client is ready, it stops once the accumulated duration
 * reaches the client's input limit: it uploads a time-out end-reason report and closes the client.
 * The hasClosed flag makes repeated close calls return early.
 */
package com.dalveren.mpidspeechtotext.audio

import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.data.APMType
import com.dalveren.mpidspeechtotext.data.ApmData
import com.dalveren.mpidspeechtotext.data.AudioFrame
import com.dalveren.mpidspeechtotext.data.EndType
import com.dalveren.mpidspeechtotext.data.UploadApm
import com.dalveren.mpidspeechtotext.network.SpeechRecognitionClient

class AACDataHandler(
    val client: SpeechRecognitionClient,
    val sttListener: STTListener?,
    val autoClose: Boolean) {
    /**
     * Once close has run, this stays true, because close sets it again after reset clears it.
     */
    private var hasClosed = false
    /**
     * Running sum of the durationMs of frames handled since creation or the last close. It becomes
     * the next frame's offsetMs.
     */
    private var speechDurationTotal = 0
    private fun reset() {
        speechDurationTotal = 0
        hasClosed = false
    }

    fun close(graceful: Boolean) {
        if (hasClosed) {
            return
        }
        hasClosed = true
        client.gracefulClose(graceful)
        reset()
        hasClosed = true
    }

    fun sendAudioData(audioData: ByteArray, durationMs: Int) {
        // The offset is read before this chunk's duration is added, so 40 ms chunks get offsets 0,
        // 40, 80 and so on.
        val audioFrame = AudioFrame(
            data = audioData,
            durationMs = durationMs,
            offsetMs = speechDurationTotal,
            isFirst = false,
            isLast = false,
            timestamp = System.currentTimeMillis()
        )
        // The total includes this chunk. With a 60000 ms limit and 40 ms chunks, the 1500th chunk
        // reaches 60000, so it triggers the time-out and is not sent.
        speechDurationTotal += durationMs
        // Once the client's maximum input duration is reached, report a time-out and close
        if (autoClose && client.getIsReady() && client.getMaxInputDurationMs() <= speechDurationTotal) {
            // The report goes out only if not already closed. The close call below then returns
            // early.
            if (!hasClosed) {
                val endType = EndType.TIME_OUT
                val apmData = ApmData()
                apmData.subType = APMType.EndReason.subType
                apmData.sid = client.sid
                apmData.endReason = endType.subType
                apmData.endReasonDescription = endType.description
                UploadApm.upload(apmData)
            }
            close(false)
            return
        }
        client.prepareSendData(audioFrame)
    }
}
