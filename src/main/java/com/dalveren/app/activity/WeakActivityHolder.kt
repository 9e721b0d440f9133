package com.dalveren.app.activity

import android.app.Activity
import java.lang.ref.WeakReference

/** An activity of the app's stack, held weakly so that the stack keeps no closed screen alive. */
class WeakActivityHolder(activity: Activity) : WeakReference<Activity>(activity)
