package com.dalveren.app.ui.proxy

import android.util.Log

/** Hears what the user does on React pages that the app's UI proxy follows: back presses and transfers. */
object UiProxy {
    fun onBackWhileProcessing() {
        Log.d("UiProxy", "back pressed while the page is processing")
    }

    fun onReactBackPressed() {
        Log.d("UiProxy", "back pressed on a React page")
    }

    fun onPrerenderResult(result: String) {
        Log.d("UiProxy", "prerendered page: $result")
    }

    fun onTransferStart() {
        Log.d("UiProxy", "transfer started")
    }
}
