/*
 * Opens notification settings when tapped. If notifications are on, it opens the in-app settings
 * route, with a buyer user type, an id and a localized name as query parameters. If they are off,
 * it opens the system settings route. If asActivity() returns null, the !! throws, and the catch
 * logs and reports the error so that it does not propagate.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ui.extension.asActivity
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter
import com.dalveren.tw.R

class NotificationSettingsClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Uri.parse("rn/@shopee-rn/notification-settings/NOTIFICATION_SETTINGS")
                .buildUpon()
                .appendQueryParameter("userType", "buyer")
                .appendQueryParameter("id.i", "1")
                .appendQueryParameter("name", context.getString(R.string.chat_sdk_pn))
                .toString()
        } else {
            "n/APP_SYSTEM_SETTINGS"
        }
        try {
            ChatSdk.host.openSettingsPage(context.asActivity()!!, url)
        } catch (e: Throwable) {
            AppLogger.logError(e)
            ChatErrorReporter.report(e)
        }
    }
}
