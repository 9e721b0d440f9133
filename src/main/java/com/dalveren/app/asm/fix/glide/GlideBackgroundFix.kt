package com.dalveren.app.asm.fix.glide

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Sets a window background where Glide's drawable cache could hand a shared drawable to two
 * windows: the drawable gets its own state first. Returns whether it set the background.
 */
object GlideBackgroundFix {
    @JvmField
    var enabled = false

    @JvmStatic
    fun trySetBackground(drawable: Drawable, view: View): Boolean {
        if (!enabled) {
            return false
        }
        view.background = drawable.mutate()
        return true
    }
}
