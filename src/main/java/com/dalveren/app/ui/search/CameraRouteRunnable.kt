/*
 * Builds a React-flow intent for the image-search camera page that carries the shared image's URI
 * and size, then picks how to launch it. If no navigator page is in the activity stack, it starts
 * the home activity with the page on top. On Android O and later, if a live-streaming activity
 * sits in a different task from the home task, it closes that task, brings the home task forward
 * and starts the page there. Otherwise it starts the page with FLAG_ACTIVITY_NEW_TASK. The proxy
 * activity then finishes with no transition.
 */
package com.dalveren.app.ui.search

import android.app.ActivityManager
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.gson.JsonObject
import com.dalveren.app.activity.stack.ActivityStack
import com.dalveren.app.react.flow.ReactFlowIntentFactory
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.navigator.interfaces.NavigatorHost
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.NavigationPath

class CameraRouteRunnable(
    private val activity: RnImageSearchProxyActivity,
    private val imageUri: Uri,
    private val imageWidth: Int,
    private val imageHeight: Int,
) : Runnable {

    override fun run() {
        val intent = ReactFlowIntentFactory.createIntent(
            activity,
            NavigationPath.forUrl("rn/@shopee-rn/image-search/IMAGE_SEARCH_CAMERA_PAGE"),
            JsonObject().apply {
                addProperty("imageUrl", imageUri.toString())
                addProperty("imageWidth", imageWidth)
                addProperty("imageHeight", imageHeight)
                addProperty("imageSearchEntrance", "os_gallery")
                addProperty("imageSource", "os_gallery")
            },
            false,
            PushOption.defaultOption()
        )

        val activityStack = ActivityStack
        // Whether a navigator page is already open in the app's activity stack
        val hasNavigatorHost = runCatching {
            // Any exception while scanning the holders counts as "no navigator host", which leads
            // to the home-plus-page launch.
            activityStack.activityHolders.any { it.get() is NavigatorHost }
        }.getOrDefault(false)
        val success = when {
            !hasNavigatorHost -> {
                // Both intents start in one call, so the camera page opens on top of a fresh home
                // activity.
                activity.startActivities(
                    arrayOf(
                        HomeActivity_.IntentBuilder_(activity).get().apply {
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                        intent,
                    )
                )
                true
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Matches the home task by the class-name suffix of its base activity.
                val homeAppTask = activityManager.appTasks.firstOrNull { task ->
                    task.taskInfo.baseActivity?.className?.endsWith(".HomeActivity") == true
                }
                // Reads taskId on Q and later and the deprecated id below Q.
                val taskId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    homeAppTask?.taskInfo?.taskId
                } else {
                    @Suppress("DEPRECATION")
                    homeAppTask?.taskInfo?.id
                }
                val existingActivity = activityStack.findActivity(LiveStreamingActivityFilter)
                // This path needs the home task and a live-streaming activity, and they must be in
                // different tasks. If either is missing, or both share a task, the fallback launch
                // runs instead.
                val canStartOnTop = homeAppTask != null && existingActivity != null && taskId != existingActivity.taskId

                if (canStartOnTop) {
                    // Closes the live-streaming task first, then brings the home task forward, so
                    // the page opens inside the home task.
                    existingActivity!!.finishAndRemoveTask()
                    homeAppTask!!.moveToFront()
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    homeAppTask.startActivity(activity, intent, ActivityOptions.makeBasic().toBundle())
                    true
                } else {
                    false
                }
            }
            else -> false
        }

        // Fallback for every path that returned false, including devices below O that have a
        // navigator host.
        if (!success) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
        // Finishing with a zero transition keeps the proxy activity from showing a visible
        // animation.
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
