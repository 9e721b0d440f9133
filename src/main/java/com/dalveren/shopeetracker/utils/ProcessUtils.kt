package com.dalveren.shopeetracker.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

object ProcessUtils {
    /** The name of the process this runs in; null when the system does not say. */
    fun getCurrentProcessName(context: Context): String? {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) return Application.getProcessName()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
