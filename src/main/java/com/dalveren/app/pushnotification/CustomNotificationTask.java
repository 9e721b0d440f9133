/*
 * Posts one notification whose collapsed and expanded bodies are RemoteViews filled from the
 * custom layout JSON carried by a NotificationData. run resolves a channel from the data and
 * configures the builder. It then parses the layout, falling back to a default CustomLayoutData
 * when parsing throws or returns null. Next it fills title, content, an optional call-to-action
 * button and an optional right image, and hands the built notification to the controller's
 * notifier under the data's id. The controller supplies both the Context and the notifier; the
 * task holds nothing beyond the two values it is constructed with.
 */
package com.dalveren.app.pushnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.b0;
import androidx.core.app.y;

import com.facebook.react.R;
import com.dalveren.app.pushnotification.channel.ChannelResolver;
import com.dalveren.app.pushnotification.channel.NotificationChannelInfo;
import com.dalveren.app.pushnotification.notificationui.custom.CtaStyle;
import com.dalveren.app.pushnotification.notificationui.custom.CustomLayoutData;
import com.dalveren.app.pushnotification.notificationui.custom.CustomLayoutTextFormatter;
import com.dalveren.app.pushnotification.util.NotificationJsonHolder;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.noti.api.data.NotificationData;

/**
 * Builds and posts a notification rendered from custom_layout_data via RemoteViews.
 */
public class CustomNotificationTask implements Runnable {

    /**
     * Source of the channel, ids, tap intent and layout JSON, all read only inside run.
     */
    private final NotificationData notificationData;
    /**
     * Supplies the Context used for resources and intents, and the notifier that posts the result.
     */
    private final NotificationController controller;

    public CustomNotificationTask(NotificationController controller, NotificationData notificationData) {
        this.controller = controller;
        this.notificationData = notificationData;
    }

    @Override
    public void run() {
        // Thread CPU time at entry is handed to CpuAsmEntry at the end of run on every thread,
        // while the TraceHelper pair is emitted only when run executes on the main looper's
        // thread.
        long startThreadTime = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceHelper.start("run", "com/dalveren/app/pushnotification/NotificationController$3", "runnable");
        }

        Context context = controller.context;

        // The same channelInfo is used twice: its name is mapped to a channel id per Context here,
        // and near the end it applies its own settings to the builder.
        NotificationChannelInfo channelInfo = ChannelResolver.resolve(notificationData);
        String channelName = channelInfo.getChannelName();
        String channelId = NotificationChannelIds.getChannelId(context, channelName);

        y notificationBuilder = new y(context, channelId);

        notificationBuilder
                .l = 2;

        notificationBuilder
                .l(new b0());

        notificationBuilder
                .Q.icon = R.drawable.com_ixtefen_shopee_logo_shopee_stat_white;

        // Set the large icon
        Bitmap largeIcon = NotificationHelper.getLargeIcon(context);
        notificationBuilder
                .D = largeIcon;

        // Remove notification once it's tapped on
        notificationBuilder.h(16, true);

        notificationBuilder.k = BadgeNumberSetting.INSTANCE.isEnabled()
                ? 1
                : 0;


        // The id is stored in the extras only when it is non-null and non-empty, so an empty
        // noti_id never reaches the extras.
        String notiId = notificationData.getNotiId();
        // pass notiId via the notification extras
        if (!(notiId == null || notiId.length() == 0)) {
            String KEY_NOTI_ID = "noti_id";
            notificationBuilder
                    .c()
                    .putString(KEY_NOTI_ID, notiId);
        }

        // Inflate RemoteViews from XML layouts
        RemoteViews collapsed = new RemoteViews(context.getPackageName(), com.dalveren.tw.R.layout.noti_custom_collapsed);
        RemoteViews expanded  = new RemoteViews(context.getPackageName(), com.dalveren.tw.R.layout.noti_custom_expanded);

        // Parse layout data (fall back to defaults on parse failure)
        CustomLayoutData layoutData;
        try {
            // A null payload is passed as an empty string, and an exception and a null result both
            // lead to the same default object, so layoutData is never null after this step.
            layoutData = NotificationJsonHolder.gson.f(
                    notificationData.getCustomLayoutData() != null ? notificationData.getCustomLayoutData() : "",
                    CustomLayoutData.class
            );
        } catch (Exception e) {
            layoutData = new CustomLayoutData(null, null, null, null, null, null, 63, null);
        }
        if (layoutData == null) {
            layoutData = new CustomLayoutData(null, null, null, null, null, null, 63, null);
        }

        // Text content
        String titleHtml   = layoutData.getTitleHtml();
        String contentHtml = layoutData.getContentHtml();
        // ctaText and rightIcon become "" whenever the nested object or its field is null, so the
        // later length checks need no null test.
        String ctaText     = (layoutData.getCta() != null) ? layoutData.getCta().getText() : "";
        if (ctaText == null) {
            ctaText = "";
        }
        String rightIcon      = (layoutData.getExpanded() != null) ? layoutData.getExpanded().getRightImageId() : "";
        if (rightIcon == null) {
            rightIcon = "";
        }

        CustomLayoutTextFormatter formatter = CustomLayoutTextFormatter.INSTANCE;
        // Title and content go through the same formatter into both views, so the collapsed and
        // expanded forms show identical text.
        collapsed.setTextViewText(com.dalveren.tw.R.id.tvTitle, formatter.format(titleHtml));
        collapsed.setTextViewText(com.dalveren.tw.R.id.tvContent, formatter.format(contentHtml));
        expanded.setTextViewText(com.dalveren.tw.R.id.tvTitle, formatter.format(titleHtml));
        expanded.setTextViewText(com.dalveren.tw.R.id.tvContent, formatter.format(contentHtml));

        // The button container is shown only when the CTA text is non-empty; otherwise it is
        // hidden in both views.
        if (ctaText.length() > 0) {
            Integer variant = layoutData.getCta() != null ? layoutData.getCta().getVariant() : null;
            // Pick the style whose value matches the CTA variant; FILLED when none matches
            CtaStyle matchedStyle = null;
            // Example: a null variant, or a value no CtaStyle carries, leaves matchedStyle null
            // and FILLED is used; a variant equal to OUTLINE's value selects btnCtaOutline.
            for (CtaStyle style : CtaStyle.values()) {
                if (variant != null && style.getValue() == variant.intValue()) {
                    matchedStyle = style;
                    break;
                }
            }
            CtaStyle ctaStyle = matchedStyle == null ? CtaStyle.FILLED : matchedStyle;
            int btnId;
            switch (ctaStyle) {
                case FILLED:
                    btnId = com.dalveren.tw.R.id.btnCtaFilled;
                    break;
                case OUTLINE:
                    btnId = com.dalveren.tw.R.id.btnCtaOutline;
                    break;
                case TEXT_ONLY:
                    btnId = com.dalveren.tw.R.id.btnCtaText;
                    break;
                default:
                    // Any CtaStyle constant other than these three reaches this branch and throws,
                    // so a new style needs its own button id added above.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // Only the container and the chosen button are made visible in both views; the other
            // two button ids keep whatever visibility the layouts give them.
            for (RemoteViews views : kotlin.collections.x.j(new RemoteViews[]{collapsed, expanded})) {
                views.setViewVisibility(com.dalveren.tw.R.id.btnCtaContainer, View.VISIBLE);
                views.setViewVisibility(btnId, View.VISIBLE);
                views.setTextViewText(btnId, ctaText);
            }
        } else {
            for (RemoteViews views : kotlin.collections.x.j(new RemoteViews[]{collapsed, expanded})) {
                views.setViewVisibility(com.dalveren.tw.R.id.btnCtaContainer, View.GONE);
            }
        }

        // Intent to fire when the user taps the notification
        Intent contentIntent = notificationData.getIntent();
        if (contentIntent == null) {
            contentIntent = NotificationHelper.getDefaultIntent();
        }
        // The notification id doubles as the request code, so notifications with different ids get
        // separate PendingIntents.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                context, notificationData.getId(), contentIntent, 201326592);
        notificationBuilder.g = contentPendingIntent;

        // Load the expanded layout's right image; on failure it stays hidden
        if (rightIcon.length() > 0) {
            // Loading is attempted only for a non-empty image id, with the URL built by
            // NotificationHelper.getImageUrl. A null bitmap or any exception leaves ivRight
            // untouched, and the collapsed view never shows it.
            try {
                Bitmap rightBitmap = (Bitmap) ImageLoaderHolder.ImageLoaderHolderInstance
                        .getImageLoader()
                        .with(context)
                        .asBitmap()
                        .load(NotificationHelper.getImageUrl(rightIcon))
                        .get();
                if (rightBitmap != null) {
                    expanded.setImageViewBitmap(com.dalveren.tw.R.id.ivRight, rightBitmap);
                    expanded.setViewVisibility(com.dalveren.tw.R.id.ivRight, View.VISIBLE);
                }
            } catch (Exception loadError) {
                loadError.getMessage();
            }
        }

        // Plain-text title and content used as the builder's fallback
        String groupTitle   = (layoutData.getGroupingFallback() != null) ? layoutData.getGroupingFallback().getTitlePlain() : "";
        // Both fallback strings default to "" when groupingFallback or its field is null.
        if (groupTitle == null) {
            groupTitle = "";
        }
        notificationBuilder.f(groupTitle);
        String groupContent = (layoutData.getGroupingFallback() != null) ? layoutData.getGroupingFallback().getContentPlain() : "";
        if (groupContent == null) {
            groupContent = "";
        }
        notificationBuilder.e(groupContent);

        notificationBuilder.G = collapsed;
        notificationBuilder.H = expanded;

        // Runs after every view and text has been set and before the notification is built.
        channelInfo.applyTo(context, notificationBuilder);

        // Applied only on API 26 (Android O) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.B = "msg";
        }

        Notification notification = notificationBuilder.b();
        // The same data id used as the PendingIntent request code is the id the notification is
        // posted under.
        controller.notifier.show(notificationData.getId(), notification);

        if (onMainThread) {
            TraceHelper.end("run", "com/dalveren/app/pushnotification/NotificationController$3", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime,
                "java/lang/Object-com/dalveren/app/pushnotification/NotificationController$3");
    }
}
