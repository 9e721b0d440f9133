package com.dalveren.app.sdk

/** The app's SDK state; reset drops what a recreated process must not restore. */
class SdkManager private constructor() {
    @JvmField
    val state = HashMap<String, Any>()

    fun reset() {
        state.clear()
    }

    companion object {
        private val instance = SdkManager()

        @JvmStatic
        fun getInstance(): SdkManager = instance
    }
}
