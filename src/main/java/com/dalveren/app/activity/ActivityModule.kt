package com.dalveren.app.activity

import android.app.Activity

/** Hands the activity to the components built for it. */
class ActivityModule(val activity: Activity)
