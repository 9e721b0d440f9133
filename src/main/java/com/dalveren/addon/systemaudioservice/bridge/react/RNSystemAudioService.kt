/*
 * React Native module named GASystemAudioService with two promise-based methods that read the
 * current audio mode and its history from a SystemAudioProvider. Both methods cast the provider to
 * SystemAudioProviderImpl. Every outcome, failures included, resolves the promise through
 * PromiseResolver with an AddonResponses object rather than rejecting it, so callers must inspect
 * the response for an error.
 */
package com.dalveren.addon.systemaudioservice.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.AddonResponseData
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.systemaudioservice.SystemAudioProvider
import com.dalveren.addon.systemaudioservice.impl.SystemAudioProviderImpl
import com.dalveren.addon.systemaudioservice.proto.AudioModeHistoryRequest
import com.dalveren.addon.systemaudioservice.proto.AudioModeHistoryResponse
import com.dalveren.addon.systemaudioservice.proto.SASGetAudioModeResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule

@ReactModule(name = RNSystemAudioService.NAME)
class RNSystemAudioService(context: CompatReactContext, private val provider: SystemAudioProvider) : CompatReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GASystemAudioService"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getAudioMode(promise: Promise) {
        val pr = PromiseResolver<Any>(promise)
        try {
            // A provider that is not SystemAudioProviderImpl throws ClassCastException here, and
            // the catch reports that as an error.
            val result = (provider as SystemAudioProviderImpl).getAudioMode(compatReactApplicationContext)
            pr.resolve(AddonResponses.successWithData(SASGetAudioModeResponse(result)))
        } catch (e: Exception) {
            // A failure still carries a SASGetAudioModeResponse fixed at -2, together with error
            // code 1 and the exception message, or an empty string.
            pr.resolve(AddonResponses.errorWithData(1, SASGetAudioModeResponse(-2), e.message ?: ""))
        }
    }

    @ReactMethod
    fun getAudioModeHistory(request: String, promise: Promise) {
        val r = PromiseResolver<Any>(promise)
        try {
            // The request arrives as a JSON string. A parse failure lands in the catch below,
            // while a request that parses but is invalid returns early with an empty history.
            val req = AddonResponseData.fromJson(request, AudioModeHistoryRequest::class.java)
            if (!req.isValid()) {
                r.resolve(AddonResponses.errorWithData(1, AudioModeHistoryResponse(emptyList()), "Invalid request data"))
                return
            }
            val result = (provider as SystemAudioProviderImpl).getAudioModeHistory(req.rangeStart, req.rangeEnd)
            r.resolve(AddonResponses.successWithData(AudioModeHistoryResponse(result)))
        } catch (e: Exception) {
            r.resolve(AddonResponses.errorWithData(1, AudioModeHistoryResponse(emptyList()), e.message ?: ""))
        }
    }
}
