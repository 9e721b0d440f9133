/*
 * Runs a started, unbound service that keeps a virtual call in the foreground with a low-priority
 * ongoing notification. Each start command does one of two things. If the intent action is
 * "endcall" in any letter case, it shuts the service down. Otherwise, on Android O and later, it
 * registers the notification group and channel and calls startForeground. When the app task is
 * removed, it launches a VirtualCallSessionTask in the session holder's scope with a callback that
 * stops this service. onDestroy releases the audio manager, floating bubble, periodic events,
 * WebRTC plugin, session holder and proto session, which ties their lifetime to the service.
 */
package com.dalveren.plugins.webrtc.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.dalveren.addon.audiomanager.AudioManagerAddon
import com.dalveren.addon.periodicevent.PeriodicEventAddon
import com.dalveren.addon.rnfloatingbubble.FloatingBubbleController
import com.dalveren.addon.virtualcallsession.impl.session.VirtualCallSessionHolder
import com.dalveren.addon.virtualcallsession.impl.session.VirtualCallSessionTask
import com.dalveren.addon.virtualcallsession.impl.session.proto.VirtualCallProtoSession
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.webrtc.WebRtcPlugin
import com.dalveren.tw.R

import kotlinx.coroutines.launch

class RTCService : Service() {
    /**
     * Fetched on the first non-endcall start on Android O or later; below O it stays null.
     */
    @JvmField
    var notificationManager: NotificationManager? = null

    /**
     * The same ID is used for every startForeground call, so repeated starts replace one
     * notification instead of adding more.
     */
    @JvmField
    val notificationId = 123

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action: String? = intent?.action
        // Matches "endcall", "EndCall" and other casings; a null intent or null action falls
        // through to the foreground path.
        if (action != null && action.equals("endcall", ignoreCase = true)) {
            stopForeground(true)
            stopSelf()
        } else {
            // Below Android O nothing is posted, and the service runs without being in the
            // foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager == null) {
                    notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager?.createNotificationChannelGroup(NotificationChannelGroup(CHATS_GROUP, "Chats"))
                    val mChannel = NotificationChannel(
                        CHATS_CHANNEL,
                        "Service Notifications",
                        NotificationManager.IMPORTANCE_MIN
                    ).apply {
                        enableLights(false)
                        lockscreenVisibility = Notification.VISIBILITY_SECRET
                    }
                    notificationManager?.createNotificationChannel(mChannel)
                }
                val builder = NotificationCompat.Builder(this, CHATS_CHANNEL)
                    .apply {
                        setContentTitle(StringBuilder("VirtualCall is on-going"))
                        setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                        setPriority(-1)
                        setWhen(0)
                        // FLAG_ONLY_ALERT_ONCE and FLAG_ONGOING_EVENT
                        setOnlyAlertOnce(true)
                        setOngoing(true)
                        setColor(resources.getColor(R.color.primary))
                    }.build()
                startForeground(notificationId, builder)
            }
        }
        // If the system kills the process, the service is not recreated on its own.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // The task receives this service and a callback that calls stopSelf.
        VirtualCallSessionHolder.scope.launch(block = VirtualCallSessionTask(this, { stopSelf() }, null))
    }

    override fun onDestroy() {
        super.onDestroy()
        val r = ServiceRouter.instance
        // Each lookup may return null, in which case that teardown step is skipped.
        r.getService(AudioManagerAddon::class.java)?.audioManagerImpl?.stop()
        r.getService(FloatingBubbleController::class.java)?.dismiss()
        r.getService(PeriodicEventAddon::class.java)?.stop()
        WebRtcPlugin.release()
        VirtualCallSessionHolder.release()
        ServiceRouter.instance.getService(VirtualCallProtoSession::class.java)?.close(true)
    }

    companion object {
        private const val CHATS_CHANNEL = "service_channel"
        private const val CHATS_GROUP = "chats_group"
    }
}
