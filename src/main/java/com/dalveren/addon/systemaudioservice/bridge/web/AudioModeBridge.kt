/*
 * Web bridge module named getSystemAudioMode that takes no request body and resolves the web
 * promise with the provider's current audio mode.
 */
package com.dalveren.addon.systemaudioservice.bridge.web

import android.content.Context
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.systemaudioservice.SystemAudioProvider
import com.dalveren.addon.systemaudioservice.impl.SystemAudioProviderImpl
import com.dalveren.addon.systemaudioservice.proto.SASGetAudioModeResponse
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

class AudioModeBridge(
    context: Context,
    val provider: SystemAudioProvider
) : WebBridgeModule<Void, AddonResponses<SASGetAudioModeResponse>>(
    context,
    Void::class.java,
    AddonResponses::class.java as Class<AddonResponses<SASGetAudioModeResponse>>
) {
    override fun getModuleName(): String = "getSystemAudioMode"

    override fun onBridgeCalled(req: Void?) {
        // runCatching turns any Throwable from the cast or the provider call into error code 1
        // with mode -2 and the message, so a response is always built.
        val r = runCatching {
            val result = (provider as SystemAudioProviderImpl).getAudioMode(context)
            AddonResponses.successWithData(SASGetAudioModeResponse(result))
        }.getOrElse { e ->
            AddonResponses.errorWithData(1, SASGetAudioModeResponse(-2), e.message ?: "")
        }
        // Nothing is delivered when webPromise is null.
        webPromise?.resolve(r)
    }
}
