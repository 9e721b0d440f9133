package com.dalveren.app.activity

import android.app.Activity

/** Hands the activity, and the object that the component is built for, to the components built for it. */
class ActivityModule @JvmOverloads constructor(val activity: Activity, val owner: Any = activity)
