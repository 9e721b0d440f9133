package com.dalveren.sz.luckyvideo.nativeplayer

import android.app.Activity

object WindowFlagHelper {
    @JvmStatic
    fun addFlag(flag: Int, activity: Activity) {
        activity.window.addFlags(flag)
    }
}
