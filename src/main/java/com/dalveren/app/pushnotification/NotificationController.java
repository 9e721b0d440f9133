package com.dalveren.app.pushnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.channel.ChannelResolver;
import com.dalveren.app.pushnotification.channel.NotificationChannelInfo;
import com.dalveren.noti.api.data.NotificationData;
import com.dalveren.tw.R;

/**
 * Shows the app's notifications: each on the channel that ChannelResolver gives it, with its
 * noti id in its extras and its thread as its group, and a tap opens its intent.
 */
public final class NotificationController {
    public final Context context;
    public final Notifier notifier;

    public NotificationController(ShopeeApplication application) {
        this.context = application;
        this.notifier = new Notifier(application);
    }

    /** Shows the notification; a live activity's through LiveActivityNotificationTask. */
    public void show(NotificationData data) {
        if (!TextUtils.isEmpty(data.getLiveActivityId()) && !TextUtils.isEmpty(data.getLiveActivityEvent())) {
            new LiveActivityNotificationTask(this, data).run();
            return;
        }
        NotificationChannelInfo channel = ChannelResolver.resolve(data);
        Intent intent = data.getIntent() != null ? data.getIntent() : NotificationHelper.getDefaultIntent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.getChannelId())
                .setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                .setContentTitle(data.getTitle())
                .setContentText(data.getMessage())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, data.getId(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (data.getNotiId() != null) {
            builder.getExtras().putString("noti_id", data.getNotiId());
        }
        if (data.isStacked() && data.getThreadId() != null) {
            builder.setGroup(data.getThreadId());
        }
        channel.applyTo(context, builder);
        notifier.show(data.getId(), builder.build());
    }

    /** Posts notifications to the system. */
    public static final class Notifier {
        private final Context context;

        public Notifier(Context context) {
            this.context = context;
        }

        public void show(int id, Notification notification) {
            NotificationManagerCompat.from(context).notify(id, notification);
        }
    }
}
