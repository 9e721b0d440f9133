package com.dalveren.react.sdk.activity

import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper

/** Keeps the bridge helpers of the React modules a screen hosts, by name. */
interface ReactHelperHost {
    fun getHelper(name: String): ReactBridgeHelper?

    fun putHelper(name: String, helper: ReactBridgeHelper)

    fun getHelper(isSecondary: Boolean, name: String): ReactBridgeHelper?

    fun putHelper(isSecondary: Boolean, name: String, helper: ReactBridgeHelper)

    fun supportReactV2(): Boolean
}
