/*
 * Encodes 16 kHz mono PCM into AAC-LC with MediaCodec. Each output frame gets a 7-byte ADTS header
 * and a timestamp relative to the first frame the codec emitted. The codec is created lazily by
 * the first encode call. Each encode queues one input buffer, then drains every output buffer that
 * is ready and drops codec-config buffers. flush resets the timing base but keeps the codec.
 * release stops the codec, so the next encode builds a new one. isInitialized guards every use of
 * mediaCodec and bufferInfo.
 */
package com.dalveren.mpidspeechtotext.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat

class AACEncoder {

    /**
     * flush reads this without the lock. It is true only between a successful init and release.
     */
    @Volatile
    private var isInitialized: Boolean = false
    private val sampleRate: Int = 16000
    private val channelCount: Int = 1
    private val bitRate: Int = 28000
    private lateinit var bufferInfo: MediaCodec.BufferInfo
    private lateinit var mediaCodec: MediaCodec
    /**
     * Presentation time of the first media frame since creation, flush or release, where -1 means
     * none yet. Subtracting it gives the first frame a timestamp of 0.
     */
    private var firstOutputPtsUs = -1L

    class EncodedAAC(val data: ByteArray, val presentationTimeUs: Long)

    /** 编码后处理添加Byte AAC 7字节头数据 */
    private fun addADTSHeader(aac: ByteArray): ByteArray {
        val profile = 2  // AAC LC
        val freqIdx = 8  // 16KHz
        val chanCfg = 1  // MPEG-4 Audio Channel Configuration: 1 Channel front-center
        val packetLen = aac.size + 7
        /**
         * "profile - 1 shl 6" is (profile - 1) shl 6, because infix shl binds looser than minus,
         * so byte 2 is 64 + 32 + 0 = 96. packetLen is split across bytes 3 to 5. For a 200-byte
         * payload, packetLen 207 gives 0 from shr 11, 25 in byte 4, and (7 shl 5) + 0x1F = 255 in
         * byte 5.
         */
        val adtsHeader = byteArrayOf(
            0xFF.toByte(),
            0xF9.toByte(),
            ((profile - 1 shl 6) + (freqIdx shl 2) + (chanCfg shr 2)).toByte(),
            (((chanCfg and 3) shl 6) + (packetLen shr 11)).toByte(),
            ((packetLen and 0x7FF) shr 3).toByte(),
            (((packetLen and 7) shl 5) + 0x1F).toByte(),
            0xFC.toByte()
        )
        return adtsHeader.plus(aac)
    }

    @Synchronized
    private fun init() {
        try {
            // This is checked inside the lock, so concurrent first calls configure only one codec.
            if (isInitialized) {
                return
            }
            val outputFormat =
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount).apply {
                    setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                    setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                    // pcmData must fit the input buffer. A larger chunk makes put throw, and
                    // encode catches that and returns null.
                    setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096)
                    setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount)
                }
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            mediaCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            mediaCodec.start()
            bufferInfo = MediaCodec.BufferInfo()
            isInitialized = true
        } catch (e: Exception) {
            e.printStackTrace()
            isInitialized = false
            try {
                if (::mediaCodec.isInitialized) {
                    mediaCodec.release()
                }
            } catch (e1: Exception) {}
        }
    }

    @Synchronized
    fun encode(pcmData: ByteArray, presentationTimeUs: Long): List<EncodedAAC>? {
        if (!isInitialized) {
            init()
        }
        if (!isInitialized) {
            return null
        }
        try {
            // This waits up to 10 ms. If no input buffer frees up, this chunk is skipped, but
            // pending output is still drained.
            val inputBufferIndex = mediaCodec.dequeueInputBuffer(10000L)
            if (inputBufferIndex >= 0) {
                val inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex)
                inputBuffer?.clear()
                inputBuffer?.put(pcmData)
                mediaCodec.queueInputBuffer(
                    inputBufferIndex, 0, pcmData.size, presentationTimeUs, 0
                )
            }

            val encodedAACFrames = mutableListOf<EncodedAAC>()

            // Only this first dequeue waits. Later dequeues use a zero timeout, so any negative
            // status, such as try-again or format-changed, ends the loop.
            var outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000)

            while (outputBufferIndex >= 0) {
                val outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex)

                // Config buffers are returned without being emitted. Only media frames get a
                // header.
                if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                } else if (outputBuffer != null && bufferInfo.size > 0) {
                    if (firstOutputPtsUs == -1L) {
                        firstOutputPtsUs = bufferInfo.presentationTimeUs
                    }

                    val encodedAAC = ByteArray(bufferInfo.size)
                    outputBuffer.get(encodedAAC, 0, bufferInfo.size)
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false)

                    val frameWithHeader = addADTSHeader(encodedAAC)
                    // If the first frame had 1000000 µs, a frame at 1064000 µs gets 64000.
                    val relativePts = bufferInfo.presentationTimeUs - firstOutputPtsUs
                    encodedAACFrames.add(EncodedAAC(frameWithHeader, relativePts))
                } else {
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                }
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)
            }
            // null means both "nothing ready" and "failed", and callers cannot tell these apart.
            return if (encodedAACFrames.isNotEmpty()) encodedAACFrames else null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun flush() {
        if (!isInitialized) return
        // Pending codec buffers are discarded and the timing base is cleared, so the next emitted
        // frame starts at 0 again.
        mediaCodec.flush()
        bufferInfo = MediaCodec.BufferInfo()
        firstOutputPtsUs = -1L
    }

    /** Stops and releases the started codec; a later encode starts a new one. */
    @Synchronized
    fun release() {
        if (!isInitialized) return
        isInitialized = false
        // A codec in its error state can't stop, but is still released.
        try {
            mediaCodec.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The codec is released even if stop threw.
        mediaCodec.release()
        firstOutputPtsUs = -1L
    }
}
