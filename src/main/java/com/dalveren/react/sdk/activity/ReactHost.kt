package com.dalveren.react.sdk.activity

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/** A screen that hosts React views: their tags, and the back press that JS did not handle. */
interface ReactHost : ActivityContext, DefaultHardwareBackBtnHandler {
    fun getReactTags(): List<Int>?

    fun isActiveReactTag(reactTag: Int): Boolean

    override fun invokeDefaultOnBackPressed()
}
