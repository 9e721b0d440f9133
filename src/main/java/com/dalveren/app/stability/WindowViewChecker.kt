/*
 * Uses reflection on the framework's WindowManagerGlobal to tell whether an activity's window is
 * still registered. Reflection is set up at most once, and a lookup failure is reported under code
 * 00000027. After such a failure, hasWindowView always answers true.
 */
package com.dalveren.app.stability

import android.app.Activity
import android.os.IBinder
import android.view.View
import com.dalveren.app.apm.ApmReporter
import java.lang.reflect.Field
import java.lang.reflect.Method

object WindowViewChecker {

    private var reflectionInitialized = false
    private lateinit var windowManagerGlobal: Field
    private lateinit var getViewMethod: Method

    // Checks whether WindowManagerGlobal still holds a root view for the activity's window token
    fun hasWindowView(activity: Activity): Boolean {
        if (!reflectionInitialized) {
            try {
                // Set before the lookups, so a failed attempt is not repeated on later calls.
                reflectionInitialized = true
                val clazz = Class.forName("android.view.WindowManagerGlobal")
                windowManagerGlobal = clazz.getDeclaredField("sDefaultWindowManager")
                windowManagerGlobal.isAccessible = true
                getViewMethod = clazz.getDeclaredMethod("getWindowView", IBinder::class.java)
                getViewMethod.isAccessible = true
            } catch (error: Throwable) {
                ApmReporter.getNonFatalRecorder().reportWithCode(
                    "00000027",
                    error,
                    emptyMap<String, String>(),
                )
            }
        }

        // If either lookup failed, the check cannot run and returns true, treating the window as
        // present.
        if (!::windowManagerGlobal.isInitialized || !::getViewMethod.isInitialized) return true
        // get(null) reads the static field. The decor view's window token is null while the view
        // is detached, and errors from invoke are not caught.
        val rootView = getViewMethod.invoke(windowManagerGlobal.get(null), activity.window.decorView.windowToken) as View?
        return rootView != null
    }
}
