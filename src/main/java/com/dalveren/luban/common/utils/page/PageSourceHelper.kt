package com.dalveren.luban.common.utils.page

/** How the app was launched this time: "launcher", "deeplink" or "push". */
object PageSourceHelper {
    @JvmField
    var launchSource = "launcher"
}
