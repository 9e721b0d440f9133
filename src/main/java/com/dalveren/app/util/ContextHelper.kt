package com.dalveren.app.util

import android.content.Context
import android.content.ContextWrapper

/** Reaches the context under the app's wrappers. */
object ContextHelper {
    /** The innermost base context of a chain of context wrappers; null for null. */
    @JvmStatic
    fun getOriginalContext(context: Context?): Context? {
        var current = context
        while (current is ContextWrapper) {
            current = current.baseContext ?: break
        }
        return current
    }
}
