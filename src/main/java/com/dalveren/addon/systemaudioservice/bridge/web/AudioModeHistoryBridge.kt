/*
 * Web bridge module named getAudioModeHistory that returns the provider's audio mode history from
 * rangeStart to rangeEnd of an AudioModeHistoryRequest. A null or invalid request gets error code
 * 1 and an empty list, and the provider is never called. Otherwise the provider call runs inside
 * runCatching, so a failure also resolves with an empty list and the exception message.
 */
package com.dalveren.addon.systemaudioservice.bridge.web

import android.content.Context
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.systemaudioservice.SystemAudioProvider
import com.dalveren.addon.systemaudioservice.impl.SystemAudioProviderImpl
import com.dalveren.addon.systemaudioservice.proto.AudioModeHistoryRequest
import com.dalveren.addon.systemaudioservice.proto.AudioModeHistoryResponse
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

class AudioModeHistoryBridge(
    context: Context,
    val provider: SystemAudioProvider
): WebBridgeModule<AudioModeHistoryRequest, AddonResponses<AudioModeHistoryResponse>>(
    context,
    AudioModeHistoryRequest::class.java as Class<AudioModeHistoryRequest>,
    AddonResponses::class.java as Class<AddonResponses<AudioModeHistoryResponse>>
) {
    override fun getModuleName(): String = "getAudioModeHistory"

    override fun onBridgeCalled(req: AudioModeHistoryRequest?) {
        val r = if (req == null || !req.isValid()) {
            AddonResponses.errorWithData(1, AudioModeHistoryResponse(emptyList()), "Invalid request data")
        } else {
            runCatching {
                // Validity was checked above, so rangeStart and rangeEnd pass through unchanged. A
                // provider that is not SystemAudioProviderImpl fails the cast and takes the
                // getOrElse branch.
                val result = (provider as SystemAudioProviderImpl).getAudioModeHistory(req.rangeStart, req.rangeEnd)
                AddonResponses.successWithData(AudioModeHistoryResponse(result))
            }.getOrElse { e ->
                AddonResponses.errorWithData(1, AudioModeHistoryResponse(emptyList()), e.message ?: "")
            }
        }
        webPromise?.resolve(r)
    }
}
