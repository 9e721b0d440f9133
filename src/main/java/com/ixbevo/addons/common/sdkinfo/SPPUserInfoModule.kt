/*
 * Lets React Native ask for the current account's uid. getAccountInfo gives AccountInfoProvider a
 * callback that builds an AccountInfo holding only the uid and resolves with code 0 and an empty
 * message. If fetchAccountInfo throws, the promise resolves with code 1, the exception message and
 * no data, instead of being rejected.
 */
package com.ixbevo.addons.common.sdkinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.ixbevo.addons.common.sdkinfo.provider.AccountInfoProvider
import com.ixbevo.addons.common.sdkinfo.proto.AccountInfo
import com.ixbevo.addons.common.sdkinfo.proto.ResultWrapper
import com.ixbevo.basesdk.util.SdkLogger

@ReactModule(name = SPPUserInfoModule.NAME)
class SPPUserInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "SPPUserInfo"

        private const val TAG = "SPPUserInfoModule"
    }

    val provider: AccountInfoProvider = AccountInfoProvider()

    @ReactMethod
    fun getAccountInfo(params: String, promise: Promise) {
        // params is only logged; it does not change what is fetched.
        SdkLogger.log(TAG, "[getAccountInfo] params: $params")
        val safePromise = PromiseResolver<ResultWrapper<AccountInfo>>(promise)
        try {
            // If the provider calls this later, an exception thrown inside it does not reach the
            // catch below, which covers only the fetchAccountInfo call.
            val callback: (String) -> Unit = { uid ->
                val userInfo = AccountInfo.AccountInfoBuilder().uid(uid).build()
                safePromise.resolve(ResultWrapper<AccountInfo>(0, "", userInfo))
            }
            provider.fetchAccountInfo(callback)
        } catch (e: java.lang.Exception) {
            safePromise.resolve(ResultWrapper<AccountInfo>(1, e.message, null))
        }
    }

    override fun getName(): String {
        return NAME
    }
}
