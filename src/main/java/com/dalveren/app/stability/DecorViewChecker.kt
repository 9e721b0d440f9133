package com.dalveren.app.stability

import android.app.Activity

/** Tells whether an activity's decor view is still attached to its window. */
object DecorViewChecker {
    @JvmStatic
    fun isDecorViewAttached(activity: Activity): Boolean = activity.window?.decorView?.isAttachedToWindow ?: false
}
