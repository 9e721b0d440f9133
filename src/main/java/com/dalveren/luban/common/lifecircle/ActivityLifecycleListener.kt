package com.dalveren.luban.common.lifecircle

import android.app.Application

/** An activity lifecycle listener of the monitoring SDK. */
interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks
