package com.dalveren.addon.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dalveren.addon.permissions.proto.PermissionRequest

/**
 * Asks the system for permissions on behalf of pages and tells each page's callback the outcome
 * when the activity receives the result.
 */
class PermissionManager {

    /** Told whether all the permissions asked for were granted. */
    interface Callback {
        fun onResult(granted: Boolean)
    }

    private val pending = HashMap<Int, Pair<List<String>, Callback>>()
    private var nextCode = 0x5000

    fun requestPermissions(activity: Activity, request: PermissionRequest, callback: Callback) {
        val missing = request.permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onResult(true)
            return
        }
        val code = nextCode++
        pending[code] = Pair(missing, callback)
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), code)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val (_, callback) = pending.remove(requestCode) ?: return
        callback.onResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    /** Pending requests whose permissions were all granted meanwhile (in the system settings) succeed. */
    /** The screen is in front again: requests that the user has granted meanwhile are answered. */
    fun bind(activity: Activity) = onResume(activity)

    fun onResume(activity: Activity) {
        val granted = pending.filterValues { (permissions, _) ->
            permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        }
        granted.forEach { (code, request) ->
            pending.remove(code)
            request.second.onResult(true)
        }
    }
}
