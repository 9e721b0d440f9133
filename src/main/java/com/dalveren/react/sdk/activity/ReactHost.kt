package com.dalveren.react.sdk.activity

import android.app.Activity
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/** A screen that hosts React views: their tags, and the back press that JS did not handle. */
interface ReactHost : DefaultHardwareBackBtnHandler {
    fun getContext(): Activity

    fun getReactTag(): Int

    fun getReactTags(): List<Int>?

    fun isActiveReactTag(reactTag: Int): Boolean

    override fun invokeDefaultOnBackPressed()
}
