package com.dalveren.app.ui.home.handler

/** Passes the home activity's lifecycle to each of its handlers, in the order they were added. */
class HomeHandlerManager {
    val handlers = ArrayList<HomeHandlerBase>()

    fun addHandler(handler: HomeHandlerBase) {
        handlers.add(handler)
    }

    fun onResume() {
        handlers.forEach { it.onResume() }
    }

    fun onPause() {
        handlers.forEach { it.onPause() }
    }

    fun onDestroy() {
        handlers.forEach { it.onDestroy() }
    }
}
