package com.dalveren.app.inappupdate.impl

import com.dalveren.inappupdate.InAppUpdateManager

/** The in-app update manager; the app offers no in-app updates here, so it holds nothing. */
class InAppUpdateManagerImpl : InAppUpdateManager {
    var released = false

    override fun release() {
        released = true
    }
}
