package com.dalveren.app.util

import android.content.Intent
import android.net.Uri
import com.dalveren.app.application.ShopeeApplication

/** Opens a URL that was left pending until home showed. */
object PendingUrlHandler {
    @JvmStatic
    fun handle(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val app = ShopeeApplication.get()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(app.packageManager) != null) {
            app.startActivity(intent)
        }
    }
}
