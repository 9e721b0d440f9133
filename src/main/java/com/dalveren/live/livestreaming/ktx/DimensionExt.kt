package com.dalveren.live.livestreaming.ktx

import android.content.res.Resources

/** This length in dp, in pixels of the display. */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

/** The length in dp, in pixels of the display. */
fun dp(value: Float): Float = value.dp
