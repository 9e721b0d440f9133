/*
 * Gives React Native the SDK's intercepted host list and version, both as module constants and on
 * request through a promise. Each path reads InterceptConfig.hosts while holding the
 * InterceptConfig lock. If that read throws, the error is logged and an empty list is used, so the
 * caller still gets a result. getConstants returns a plain map, while getSDKInfo wraps the same
 * values in SdkInfoResult.
 */
package com.ixbevo.addons.common.sdkinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.ixbevo.addons.common.sdkinfo.proto.SdkInfoResult
import com.ixbevo.basesdk.InterceptConfig
import com.ixbevo.basesdk.util.SdkLogger
import com.ixbevo.basesdk.util.SdkVersion

@ReactModule(name = RNSppSdkInfoNativeModule.NAME)
class RNSppSdkInfoNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        /**
         * JavaScript reaches this module by this name; the annotation and getName both use it.
         */
        const val NAME = "SPPSDKInfo"

        private const val TAG = "RNSppSdkInfoNativeModule"
    }

    /**
     * The map is built from the hosts as they are when this is called; getSDKInfo reads them again
     * on each request.
     */
    override fun getConstants(): Map<String, Any> {
        val interceptorHosts = try {
            synchronized(InterceptConfig) {
                InterceptConfig.hosts
            }
        } catch (e: Throwable) {
            SdkLogger.logError(e)
            emptyList<String>()
        }
        SdkLogger.log(TAG, "interceptorHosts inject constants ---> $interceptorHosts")

        return mapOf(
            "interceptDomainList" to interceptorHosts,
            "version" to SdkVersion.getVersion()
        )
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getSDKInfo(
        promise: Promise
    ) {
        val interceptorHosts = try {
            synchronized(InterceptConfig) {
                InterceptConfig.hosts
            }
        } catch (e: Throwable) {
            SdkLogger.logError(e)
            emptyList<String>()
        }
        val sdkPara = SdkInfoResult(interceptorHosts, SdkVersion.getVersion())
        SdkLogger.log(TAG, "[getSDKInfo]  result -> $sdkPara")
        // The promise is resolved even when the host list fell back to empty, never rejected.
        PromiseResolver<SdkInfoResult>(promise).resolve(sdkPara)
    }
}
