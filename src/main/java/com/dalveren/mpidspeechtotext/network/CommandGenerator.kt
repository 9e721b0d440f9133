/*
 * Builds the protobuf Command messages for one streaming speech-recognition session and turns each
 * into bytes. There is one start command with language and result settings, one bin-frame command
 * per AAC audio package, and one end command with optional numeric user reports. Every header
 * copies the current sid, so generateSid has to run before any command is built. Start and frame
 * headers also get a unique client id and a client timestamp.
 */
package com.dalveren.mpidspeechtotext.network

import com.google.protobuf.ByteString
import com.google.protobuf.Value
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.data.AACPackage
import streaming_asr_gateway.StreamingAsr.BinFrameParams
import streaming_asr_gateway.StreamingAsr.Command
import streaming_asr_gateway.StreamingAsr.EndParams
import streaming_asr_gateway.StreamingAsr.ReqHeader
import streaming_asr_gateway.StreamingAsr.StartParams
import java.util.UUID

class CommandGenerator {
    companion object {
        private const val TAG = "CommandGenerator"
    }

    /**
     * Only generateSid replaces this value, and each command reads it at the moment the command is
     * built.
     */
    var sid: String = ""
        private set

    /**
     * Shared by the start and frame commands, whose callers add cmd and other fields through
     * apply.
     */
    private fun createCommonHeader(): ReqHeader.Builder {
        return ReqHeader.newBuilder().apply {
            // The qualifier is needed because a plain sid inside apply refers to the builder's own
            // field.
            sid = this@CommandGenerator.sid
            clientId = generateRequestId()
            clientTs = System.currentTimeMillis()
        }
    }

    /**
     * The session id followed by a random UUID, so each request is unique within the session.
     */
    private fun generateRequestId(): String {
        return "$sid-${UUID.randomUUID()}"
    }

    fun generateEndCMD(
        needSpkDiarization: Boolean,
        reports: Map<String, Long> = emptyMap()
    ): ByteArray {
        val endParams = EndParams.newBuilder().apply {
            this.needSpkDiarization = needSpkDiarization
            // Report values are stored as protobuf number values, which are doubles, so integers
            // above 2^53 are rounded.
            putAllUserReport(reports.mapValues {
                Value.newBuilder().setNumberValue(it.value.toDouble()).build()
            })
        }

        return Command.newBuilder()
            .setHeader(ReqHeader.newBuilder().apply {
                sid = this@CommandGenerator.sid
                cmd = "end"
            })
            .setEndParams(endParams)
            .build()
            .toByteArray()
    }

    fun generateFrameCMD(aacPackage: AACPackage): ByteArray {
        return Command.newBuilder()
            .setHeader(createCommonHeader().apply {
                cmd = "bin-frame"
                // ts is the audio's record time, while clientTs from the common header is the
                // build time.
                ts = aacPackage.recordTimestamp
            })
            .setBinFrameParams(BinFrameParams.newBuilder().apply {
                index = aacPackage.index
                duration = aacPackage.duration
                useVAD = aacPackage.useVAD
                // The offset is sent only when VAD is in use, and is 0 otherwise.
                VADOffset = if(aacPackage.useVAD) aacPackage.offset else 0
                active = aacPackage.active
                // Protobuf string setters reject null, so a missing stream name is sent as an
                // empty string.
                streamName = aacPackage.stream ?: ""
            })
            .setData(ByteString.copyFrom(aacPackage.data))
            .build()
            .toByteArray()
    }

    fun generateSid(appid: String, region: String) {
        sid = "sid-$appid-$region-${UUID.randomUUID()}"
    }

    fun generateStartCMD(config: STTEngineConfig, version: String): ByteArray {
        return Command.newBuilder()
            .setHeader(createCommonHeader().apply {
                cmd = "start"
            })
            .setStartParams(StartParams.newBuilder().apply {
                language = config.language
                codec = "aac"
                frameRate = 1
                resultType = config.resultType
                bizLine = version
            })
            .build()
            .toByteArray()
    }
}
