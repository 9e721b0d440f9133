package com.dalveren.app.js

/** The values that the app's JS runtime reads as globals, by name. */
class JsRuntimeManager private constructor() {
    val globals = java.util.concurrent.ConcurrentHashMap<String, Any>()

    fun setGlobalValue(value: Any, name: String) {
        globals[name] = value
    }

    companion object {
        private val instance = JsRuntimeManager()

        @JvmStatic
        fun getInstance(): JsRuntimeManager = instance
    }
}
