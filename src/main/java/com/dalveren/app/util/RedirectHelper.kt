package com.dalveren.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Opens a redirect, a deeplink such as "shopeetw://..." or an app route, in the screen that the
 * manifest gives it, from the activity or else the view's context.
 */
class RedirectHelper {
    fun redirect(activity: Activity?, view: View?, tracking: Any?, redirect: String?) {
        if (redirect.isNullOrEmpty()) {
            return
        }
        val context: Context = activity ?: view?.context ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setPackage(context.packageName)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
