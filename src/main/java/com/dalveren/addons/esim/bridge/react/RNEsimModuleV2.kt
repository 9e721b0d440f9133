/*
 * Offers the same eSIM bridge as the other module under the same name GAESIM, built on the sdkv2
 * ReactBaseModule. It uses the v2 ReactApplicationContext, PromiseWrapperV2 and EsimHelperV2.
 * Calls check that the reactTag matches, then delegate to an EsimHelperV2 created from the
 * injected EsimProvider. The support checks let the helper resolve a PromiseWrapperV2.
 * Installation maps the installer's EsimResult through ResultMapper onto the raw promise. Errors
 * are delivered as resolved error results, not as rejections.
 */
package com.dalveren.addons.esim.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.common.ResultFactory
import com.dalveren.addons.esim.EsimErrorCode
import com.dalveren.addons.esim.EsimErrorMessages
import com.dalveren.addons.esim.EsimProvider
import com.dalveren.addons.esim.EsimResult
import com.dalveren.addons.esim.proto.RequestESIMInstallRequest
import com.dalveren.navigator.util.ResultMapper
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdkv2.bridge.modules.base.PromiseWrapperV2
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseModule

/**
 * This class carries no ReactModule annotation; getName returns the JS-facing name.
 */
class RNEsimModuleV2(context: ReactApplicationContext, private val esimProvider: EsimProvider) :
    ReactBaseModule<EsimHelperV2>(context) {

    @ReactMethod
    fun checkESIMDirectInstallSupport(reactTag: Int, promise: Promise) {
        val promiseWrapper = PromiseWrapperV2(promise)
        // A reactTag that does not match resolves with code -1 before the helper is used.
        if (!isMatchingReactTag(reactTag)) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(-1, "No matching reactTag found."))
            return
        }

        try {
            // EsimHelperV2 resolves the wrapper itself. Only exceptions thrown synchronously are
            // turned into code 1 below, with an empty message when the exception has none.
            val esimHelper = helper
            if (esimHelper == null) {
                promiseWrapper.resolve(ResultFactory.error<Any?>(-1, "No activity found."))
                return
            }
            esimHelper.checkDirectInstallSupport(promiseWrapper)
        } catch (e: Exception) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(1, e.message ?: ""))
        }
    }

    @ReactMethod
    fun checkESIMSupport(reactTag: Int, promise: Promise) {
        val promiseWrapper = PromiseWrapperV2(promise)
        if (!isMatchingReactTag(reactTag)) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(-1, "No matching reactTag found."))
            return
        }

        try {
            // Same flow as the direct-install check: helper-driven resolution, with code 1 for
            // synchronous exceptions.
            val esimHelper = helper
            if (esimHelper == null) {
                promiseWrapper.resolve(ResultFactory.error<Any?>(-1, "No activity found."))
                return
            }
            esimHelper.checkSupport(promiseWrapper)
        } catch (e: Exception) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(1, e.message ?: ""))
        }
    }

    @ReactMethod
    fun requestESIMInstall(reactTag: Int, data: String?, promise: Promise) {
        // With no current activity, the tag check is skipped and the caller gets -1 "No activity
        // found.".
        val activity = currentActivity

        if (activity != null) {
            if (!isMatchingReactTag(reactTag)) {
                promise.resolve(
                    ResultMapper.map(
                        ResultFactory.error<Any?>(
                            -1,
                            "No matching reactTag found.",
                        ),
                    ),
                )
                return
            }

            try {
                // The request is parsed from the JSON string. A null result leaves activationCode
                // null, which is still handed to install.
                JsonUtils.fromJson<RequestESIMInstallRequest>(data, RequestESIMInstallRequest::class.java).run {
                    val activationCode = this?.activationCode

                    helper?.run {
                        // The installer runs synchronously on the calling thread. Success maps to
                        // a plain success result, and EsimResult.Error keeps its own code and
                        // message.
                        val endResult = installer.install(activity, activationCode)
                        when (endResult) {
                            is EsimResult.Success -> {
                                promise.resolve(ResultMapper.map(ResultFactory.success()))
                            }

                            is EsimResult.Error -> {
                                // error response
                                promise.resolve(
                                    ResultMapper.map(ResultFactory.error<Any?>(endResult.code, endResult.message)),
                                )
                            }
                        }
                        // A non-local return out of the inline run blocks, so the fallback resolve
                        // at the end is not reached after a result was sent.
                        return
                    }
                }
            } catch (error: Throwable) {
                // error response

                val code = EsimErrorCode.UNKNOWN
                // Any Throwable from parsing or installing becomes EsimErrorCode.UNKNOWN, with the
                // message built by EsimErrorMessages.messageOf.
                promise.resolve(
                    ResultMapper.map(
                        ResultFactory.error<Any?>(
                            code.code,
                            EsimErrorMessages.messageOf(code, error),
                        ),
                    ),
                )
                return
            }
        }

        // Reached when there is no activity, or when helper is null and the install block did
        // nothing.
        promise.resolve(
            ResultMapper.map(
                ResultFactory.error<Any?>(
                    -1,
                    "No activity found.",
                ),
            ),
        )
    }

    override fun initHelper(activityContext: ActivityContext): EsimHelperV2 {
        // A new helper is built on each call from the shared provider. activityContext is ignored.
        return EsimHelperV2(esimProvider)
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "GAESIM"
    }
}
