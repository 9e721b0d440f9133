package com.dalveren.sz.luckyvideo.nativeplayer.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.react.ReactModule
import com.facebook.react.ReactRootView

/**
 * A short video screen that hosts its React page: the SDK's React module runs the page (by the
 * path that the screen sets before it is created) in its root view.
 */
open class BaseLuckyVideoActivity : FragmentActivity() {

    @JvmField
    var rnPath: String = ""
    @JvmField
    var reactManager: ReactModule? = null
    @JvmField
    var reactRootView: ReactRootView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactManager = ShopeeSdk.getInstance().reactModule
        reactRootView = ReactRootView(this)
    }
}
