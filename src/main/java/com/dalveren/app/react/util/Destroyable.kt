package com.dalveren.app.react.util

/** A React page's module or helper that holds something to release when the page goes. */
interface Destroyable {
    fun onDestroy()
}
