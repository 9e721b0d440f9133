package com.dalveren.app.ui.webview

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The pool that prepares a web page screen's WebView ahead of the screen (one thread). */
object WebExecutors {
    val preCreateExecutor = ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, LinkedBlockingQueue())
}
