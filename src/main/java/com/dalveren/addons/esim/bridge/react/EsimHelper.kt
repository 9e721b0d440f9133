package com.dalveren.addons.esim.bridge.react

import com.dalveren.addon.common.ResultFactory
import com.dalveren.addons.esim.EsimProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseWrapper
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper

/** The eSIM module's helper on a React screen: the support checks, and the installer. */
class EsimHelper(val installer: EsimProvider) : ReactBridgeHelper {

    class SupportResponse(val isSupported: Boolean)

    fun checkSupport(promise: PromiseWrapper) {
        promise.resolve(ResultFactory.success(SupportResponse(installer.isSupported())))
    }

    fun checkDirectInstallSupport(promise: PromiseWrapper) {
        promise.resolve(ResultFactory.success(SupportResponse(installer.isDirectInstallSupported())))
    }
}
