package com.dalveren.app.asm.fix.webviewcollect

/** Whether WebView loads are collected; a remote switch, which stands off here. */
object WebViewCollectSwitch {
    @JvmField
    var enabled = false
}
