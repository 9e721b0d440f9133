package com.dalveren.app.safemode.util

import android.content.Intent
import com.dalveren.app.application.ShopeeApplication

/** Opens the app's safe-mode screen, the launcher entry that resets what makes it crash. */
object SafeModeUtil {
    @JvmStatic
    fun launch() {
        val app = ShopeeApplication.get()
        val intent = Intent("com.dalveren.app.SAFE_MODE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(app.packageManager) != null) {
            app.startActivity(intent)
        }
    }
}
