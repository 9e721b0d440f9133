package com.dalveren.luban.api.looper

/** The looper monitor module. */
interface LooperModuleApi {
    /** Whether the main looper is listening to its input fd, checked again when [recheck] is true. */
    fun isListeningToFd(recheck: Boolean): Boolean
}
