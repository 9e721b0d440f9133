/*
 * Posts or updates a live activity notification for one NotificationData. A LiveActivityRenderer
 * built from the data supplies the fallback texts, template strings from the parsed template JSON,
 * icon bindings and the footer. run fills collapsed and expanded RemoteViews from these and
 * attaches a tap intent plus a delete broadcast to LiveActivityDeleteReceiver. It then posts
 * through the system NotificationManager under the data's id. Because the builder is silent and
 * alerts once, reposting the same id replaces the shown notification quietly, and only the END
 * event makes it auto-cancel.
 */
package com.dalveren.app.pushnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.facebook.react.R;
import com.dalveren.app.ext.NotificationExt;
import com.dalveren.app.pushnotification.channel.ChannelResolver;
import com.dalveren.app.pushnotification.channel.NotificationChannelInfo;
import com.dalveren.app.pushnotification.notificationui.NotificationTextSanitizer;
import com.dalveren.app.pushnotification.notificationui.custom.CustomLayoutTextFormatter;
import com.dalveren.app.pushnotification.notificationui.liveactivity.LiveActivityRenderer;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.noti.api.data.NotificationData;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Builds and posts a live activity notification using LiveActivityRenderer,
 * with custom RemoteViews, a delete PendingIntent and an optional timeout.
 */
public class LiveActivityNotificationTask implements Runnable {

    /**
     * Supplies the ids, event, intent, dismissal duration and template data read during run.
     */
    private final NotificationData notificationData;
    /**
     * Provides the Context that every view, intent and manager call uses.
     */
    private final NotificationController controller;

    public LiveActivityNotificationTask(NotificationController controller, NotificationData notificationData) {
        this.controller = controller;
        this.notificationData = notificationData;
    }

    @Override
    public void run() {
        // CpuAsmEntry always receives the start time, while tracing brackets run only when it
        // executes on the main looper's thread.
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceHelper.begin("run", "com/dalveren/app/pushnotification/NotificationController$4", "runnable");
        }

        // One renderer serves the fallback texts, template lookups, icon binding and footer
        // binding below.
        LiveActivityRenderer renderer = new LiveActivityRenderer(notificationData);
        Context context = controller.context;

        NotificationChannelInfo channelInfo = ChannelResolver.resolve(notificationData);
        String channelId = NotificationChannelIds.getChannelId(context, channelInfo.getChannelName());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

        notificationBuilder
                .setPriority(0);

        // Silent, together with only-alert-once below, keeps repeated update posts from sounding
        // or vibrating.
        notificationBuilder
                .setSilent(true);

        notificationBuilder
                .setVisibility(1);

        notificationBuilder
                .setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white);

        Bitmap largeIcon = NotificationHelper.getLargeIcon(context);
        notificationBuilder
                .setLargeIcon(largeIcon);

        // The decorated style lets the system draw its standard header around the custom views set
        // later.
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        notificationBuilder
                .setContentTitle(renderer.getFallbackTitle());
        notificationBuilder
                .setContentText(renderer.getFallbackMessage());

        // A missing or unknown event is treated as UPDATE, so only an explicit END turns on
        // auto-cancel.
        LiveActivityEvent event = LiveActivityEvent.Companion.fromRawValue(notificationData.getLiveActivityEvent());
        if (event == null) event = LiveActivityEvent.UPDATE;
        final boolean isEndEvent = event == LiveActivityEvent.END;

        // Auto-cancel only once the live activity has ended
        notificationBuilder.setAutoCancel(isEndEvent);

        notificationBuilder.setOnlyAlertOnce(true);

        String notiId = notificationData.getNotiId();
        if (!(notiId == null || notiId.length() == 0)) {
            String KEY_NOTI_ID = "noti_id";
            notificationBuilder
                    .getExtras()
                    .putString(KEY_NOTI_ID, notiId);
        }

        String liveActivityId = notificationData.getLiveActivityId();
        // Unlike noti_id, which is skipped only when empty, the live activity id is also skipped
        // when blank; for example, "  " is stored as a noti_id but never as a live activity id.
        if (!(liveActivityId == null || StringsKt.isBlank(liveActivityId))) {
            String EXTRA_LIVE_ACTIVITY_ID = "extra_live_activity_id";
            notificationBuilder
                    .getExtras()
                    .putString(EXTRA_LIVE_ACTIVITY_ID, liveActivityId);
        }

        Intent contentIntent = notificationData.getIntent();
        if (contentIntent == null) {
            contentIntent = NotificationHelper.getDefaultIntent();
        }
        // The request code is the notification id, and FLAG_UPDATE_CURRENT replaces the extras of
        // an existing PendingIntent with that code.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                context, notificationData.getId(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(contentPendingIntent);

        String deleteActivityId = notificationData.getLiveActivityId();

        // The delete broadcast carries a fixed action and, when non-blank, the live activity id,
        // so the receiver can tell which activity was dismissed.
        Intent deleteIntent = new Intent(context, LiveActivityDeleteReceiver.class);
        String ACTION_LIVE_ACTIVITY_DELETE = "com.dalveren.noti.LIVE_ACTIVITY_ACTION_DELETE";
        deleteIntent.setAction(ACTION_LIVE_ACTIVITY_DELETE);
        String EXTRA_LIVE_ACTIVITY_ID = "extra_live_activity_id";
        if (!(deleteActivityId == null || StringsKt.isBlank(deleteActivityId))) {
            deleteIntent.putExtra(EXTRA_LIVE_ACTIVITY_ID, deleteActivityId);
        }
        // It shares the notification id as request code with the content intent; a broadcast and
        // an activity PendingIntent are distinct kinds, so the two do not replace each other.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
                context, notificationData.getId(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder
                .setDeleteIntent(deletePendingIntent);

        RemoteViews collapsed = new RemoteViews(context.getPackageName(), com.dalveren.tw.R.layout.noti_live_activity_collapsed);
        RemoteViews expanded  = new RemoteViews(context.getPackageName(), com.dalveren.tw.R.layout.noti_live_activity_expanded);

        // The template JSON is parsed once, and that same object is passed to every lookup and
        // binding call below.
        JSONObject layout = renderer.parseTemplateData();

        renderer.getFallbackTitle();
        renderer.getFallbackMessage();
        String headerText   = renderer.getTemplateString("header_text", layout);
        // Body and subtext are sanitized and then defaulted to "", while headerText is set as
        // returned, without sanitizing or formatting.
        String bodySanitized = NotificationTextSanitizer.sanitize(renderer.getTemplateString("body_text", layout));
        String body         = bodySanitized != null ? bodySanitized : "";
        String bodySubSanitized = NotificationTextSanitizer.sanitize(renderer.getTemplateString("body_subtext", layout));
        String bodySubtext  = bodySubSanitized != null ? bodySubSanitized : "";

        CustomLayoutTextFormatter formatter = CustomLayoutTextFormatter.INSTANCE;

        // The collapsed view shows only the body text; header, subtext and icons appear only in
        // the expanded view.
        collapsed.setTextViewText(com.dalveren.tw.R.id.bodyText, formatter.format(body));
        expanded.setTextViewText(com.dalveren.tw.R.id.headerText, headerText);
        expanded.setTextViewText(com.dalveren.tw.R.id.bodyText, formatter.format(body));
        expanded.setTextViewText(com.dalveren.tw.R.id.bodySubtext, formatter.format(bodySubtext));
        // A blank subtext hides the row, so "" or "  " gives GONE and "3 left" gives VISIBLE.
        expanded.setViewVisibility(com.dalveren.tw.R.id.bodySubtext, StringsKt.isBlank(bodySubtext) ? View.GONE : View.VISIBLE);

        renderer.bindIconView(expanded, com.dalveren.tw.R.id.headerIcon, layout, "header_icon");
        renderer.bindIconView(expanded, com.dalveren.tw.R.id.bodyIcon, layout, "body_icon");

        String footerType = renderer.getTemplateString("footer_type", layout);
        // The match ignores case, so "PROGRESS_BAR" also matches, while null or any other value
        // takes the no-footer branch.
        if (StringsKt.equals(footerType, "progress_bar", true)) {
            // Progress bar footer: smaller body text in the collapsed view
            collapsed.setTextViewTextSize(com.dalveren.tw.R.id.bodyText, TypedValue.COMPLEX_UNIT_SP, 16f);
            // The same layout is bound to both views, and the boolean separates the collapsed call
            // from the expanded one.
            renderer.bindFooter(context, collapsed, layout, true);
            renderer.bindFooter(context, expanded, layout, false);
        } else {
            // No progress bar: make the body text larger and hide the footer section
            collapsed.setTextViewTextSize(com.dalveren.tw.R.id.bodyText, TypedValue.COMPLEX_UNIT_SP, 20f);
            collapsed.setViewVisibility(com.dalveren.tw.R.id.footerContainer, View.GONE);
            expanded.setViewVisibility(com.dalveren.tw.R.id.footerContainer, View.GONE);
        }

        notificationBuilder.setCustomContentView(collapsed);
        notificationBuilder.setCustomBigContentView(expanded);

        // A timeout is set only for a positive duration; with 0 or a negative value the
        // notification stays until it is cancelled or dismissed.
        if (notificationData.getLiveActivityDismissalDurationMs() > 0) {
            notificationBuilder
                    .setTimeoutAfter(notificationData.getLiveActivityDismissalDurationMs());
        }

        // Channel settings are applied after all other builder setup and just before build.
        channelInfo.applyTo(context, notificationBuilder);

        Notification notification = notificationBuilder.build();


        // The notification is posted through the system NotificationManager directly rather than
        // controller.notifier.
        NotificationExt.getNotificationManager(controller.context).notify(notificationData.getId(), notification);

        if (onMainThread) {
            TraceHelper.end("run", "com/dalveren/app/pushnotification/NotificationController$4", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime,
                "java/lang/Object-com/dalveren/app/pushnotification/NotificationController$4");
    }
}
