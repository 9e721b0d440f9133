/*
 * Exposes eSIM capability checks and eSIM installation to React Native under the name GAESIM. Each
 * bridge call first checks the caller's reactTag with isMatchingReactTag. It then hands the work
 * to the EsimHelper that initHelper builds from the injected EsimProvider. The two check methods
 * give the helper a PromiseWrapper to settle. The install method gets an EsimResult back from the
 * installer and maps it through ResultMapper. Failures are sent to JS by resolving with an error
 * result carrying a code and message, never by rejecting.
 */
package com.dalveren.addons.esim.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.common.ResultFactory
import com.dalveren.addons.esim.EsimErrorCode
import com.dalveren.addons.esim.EsimErrorMessages
import com.dalveren.addons.esim.EsimProvider
import com.dalveren.addons.esim.EsimResult
import com.dalveren.addons.esim.proto.RequestESIMInstallRequest
import com.dalveren.navigator.util.ResultMapper
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.PromiseWrapper
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNEsimModule.NAME)
class RNEsimModule(context: ReactApplicationContext, private val esimProvider: EsimProvider) :
    ReactBaseModule<EsimHelper>(context) {

    @ReactMethod
    fun checkESIMDirectInstallSupport(reactTag: Int, promise: Promise) {
        val promiseWrapper = PromiseWrapper(promise)
        // A tag mismatch is reported with code -1, and the helper is not touched.
        if (!isMatchingReactTag(reactTag)) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(-1, "No matching reactTag found."))
            return
        }

        try {
            // The helper owns resolving the wrapper from here on. Only exceptions thrown
            // synchronously by this call are caught below.
            (helper ?: throw IllegalStateException("No helper found.")).checkDirectInstallSupport(promiseWrapper)
        } catch (e: Exception) {
            // Code 1 marks an exception from the helper or a missing helper. A null exception message
            // becomes an empty string, so the message is never null.
            promiseWrapper.resolve(ResultFactory.error<Any?>(1, e.message ?: ""))
        }
    }

    @ReactMethod
    fun checkESIMSupport(reactTag: Int, promise: Promise) {
        val promiseWrapper = PromiseWrapper(promise)
        if (!isMatchingReactTag(reactTag)) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(-1, "No matching reactTag found."))
            return
        }

        try {
            // Follows the same contract as checkESIMDirectInstallSupport: the helper resolves, and
            // synchronous exceptions become code 1.
            (helper ?: throw IllegalStateException("No helper found.")).checkSupport(promiseWrapper)
        } catch (e: Exception) {
            promiseWrapper.resolve(ResultFactory.error<Any?>(1, e.message ?: ""))
        }
    }

    @ReactMethod
    fun requestESIMInstall(reactTag: Int, data: String?, promise: Promise) {
        // The activity is read before the tag check. When no activity is attached, the tag is
        // never checked and the call falls through to the "No activity found." result.
        val activity = currentActivity

        if (activity != null) {
            if (!isMatchingReactTag(reactTag)) {
                // This method resolves the raw Promise with a ResultMapper-mapped result instead
                // of using a PromiseWrapper as the check methods do.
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
                // A null or unparsable payload can yield a null request. Then activationCode is
                // null and is still passed to install. Parse errors are caught by the Throwable
                // handler below.
                JsonUtils.fromJson<RequestESIMInstallRequest>(data, RequestESIMInstallRequest::class.java).run {
                    val activationCode = this?.activationCode

                    helper?.run {
                        // The install runs on the calling thread with the current activity. The
                        // result is read immediately, so the promise is settled before this method
                        // returns.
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
                        // This return leaves requestESIMInstall itself because run is inline, so
                        // the trailing "No activity found." resolve is skipped once a result was
                        // sent.
                        return
                    }
                }
            } catch (error: Throwable) {
                // error response

                val code = EsimErrorCode.UNKNOWN
                // Any Throwable from parsing or installing is reported as EsimErrorCode.UNKNOWN.
                // The message comes from EsimErrorMessages.messageOf with the caught error.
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

        // Reached when currentActivity is null, and also when helper is null so the run block
        // above was skipped.
        promise.resolve(
            ResultMapper.map(
                ResultFactory.error<Any?>(
                    -1,
                    "No activity found.",
                ),
            ),
        )
    }

    /**
     * The activityContext argument is not used. Every helper wraps the same provider given to the
     * module.
     */
    override fun initHelper(activityContext: ActivityContext): EsimHelper {
        return EsimHelper(esimProvider)
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        /**
         * JS looks the module up by this name.
         */
        const val NAME = "GAESIM"
    }
}
