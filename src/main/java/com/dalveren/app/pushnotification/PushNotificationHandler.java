/*
 * Turns an incoming push payload, given as a string map, into one of three outcomes: a displayed
 * notification, a deletion of earlier notifications, or call handling. It also registers the push
 * token with the backend. handleNotification first checks for the "content" key: without it, only
 * a log-upload command is honoured; with it, the payload is parsed into OfflinePushData and then
 * either sent to the batch delete handler or built into a NotificationData. Building picks the tap
 * intent and a notification id from the redirect parameters, resolves audience and sound settings,
 * and gives live-activity and custom payloads their own id ranges. After display, persistent
 * payloads go to callHandler, which routes video and voice calls; other shown payloads update the
 * badge and tracking.
 */
package com.dalveren.app.pushnotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.app.application.CrashReporter;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.noti.RedirectParameters;
import com.dalveren.app.manager.CallbackManager2;
import com.dalveren.app.network.NetworkConnector;
import com.dalveren.app.network.http.data.noti.ChatPushCustomData;
import com.dalveren.app.network.processors.data.ErrorInfo;
import com.dalveren.app.plugin.PluginHost;
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteRequest;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.dagger2.AppComponent;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.app.web.WebRegister;
import com.dalveren.intercomprotocol.PushProvider;
import com.dalveren.noti.api.data.NotificationBuilder;
import com.dalveren.noti.api.data.NotificationData;
import com.dalveren.noti.api.data.TargetAudience;
import com.dalveren.protocol.action.ChatBizID;
import com.dalveren.tokboxvideocallapi.IncomingCallRequest;
import com.dalveren.tokboxvideocallapi.NotiInfo;
import com.dalveren.tokboxvideocallapi.VideoCallTrackingData;
import com.dalveren.tw.R;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;

/**
 * Instances keep the context used by showTestNotification and the platform tag that
 * registerPushToken passes along.
 */
public class PushNotificationHandler {
    public final Context context;
    /**
     * Set only by the constructor. It stays null for any provider other than the two handled
     * cases, and registerPushToken then passes that null on.
     */
    public String pushPlatform;

    public PushNotificationHandler(Context context, PushProvider pushProvider) {
        this.context = context;
        // Maps the provider to the platform string reported with the token; for example, HMS gives
        // "android_hms".
        switch (pushProvider) {
            case HMS:
                this.pushPlatform = "android_hms";
                break;
            case GCM:
                this.pushPlatform = "android_gcm";
                break;
            default:
                break;
        }
    }

    /**
     * Registers the token with the user and device stores from the application component. When the
     * application singleton is not available yet, the call returns without registering and without
     * an error, and nothing here retries it.
     */
    public final void registerPushToken(String token) {
        if (ShopeeApplication.get() != null) {
            NotificationHelper.registerToken(token, ShopeeApplication.get().component.userStore(),
                    ShopeeApplication.get().component.deviceStore(), pushPlatform);
        }
    }

    public static boolean sEnabled = false;
    /**
     * Token consumed by updateGcmIdCallback. It must hold the new token before that callback's
     * onSuccess runs, otherwise the empty default is registered.
     */
    public String gcmToken = "";
    /**
     * On success, registerDeviceCallback is registered under the
     * "UpdateGcmIDRegisterDeviceCallback" key first, and only then is the token sent, so the
     * callback is in place before registration starts. Failures are dropped without logging.
     */
    public final JobCallback updateGcmIdCallback = new JobCallback() {
        @Override
        public void onSuccess() {
            CallbackManager2.getInstance().register("UpdateGcmIDRegisterDeviceCallback",
                    registerDeviceCallback);
            registerPushToken(gcmToken);
        }

        @Override
        public void onFailure(final ErrorInfo errorInfo) {

        }
    };


    /**
     * Follow-up to device registration: when the registration store flags needsReconnect, the
     * network connection is restarted with reconnect(false). Failures are ignored.
     */
    public final JobCallback registerDeviceCallback = new JobCallback() {
        @Override
        public void onSuccess() {
            if (ShopeeApplication.get().component.registrationStore().needsReconnect) {
                NetworkConnector.getInstance().reconnect(false);
            }
        }

        @Override
        public void onFailure(final ErrorInfo errorInfo) {

        }
    };

    /**
     * Handles one push payload map. Payloads without "content" are treated as commands; all others
     * are parsed and either delete earlier notifications or produce a new one. Exceptions inside
     * the main parsing block are logged and swallowed, so a malformed field degrades the
     * notification (default text, null intent, id 0) instead of stopping the build.
     */
    @SuppressWarnings("unchecked")
    public final void handleNotification(Map<String, String> data) throws JSONException {

        // Stays null unless a route below builds it. The build and display steps still run with a
        // null intent, just without the extras added later.
        Intent intent = null;
        if (!data.containsKey("content")) {
            try {
                // Only the "apt-upload" value of "invi" triggers an upload; any other payload
                // without content does nothing. Exceptions from the upload are logged and not
                // rethrown.
                if ("apt-upload".equals(data.get("invi"))) {
                    AppLogger.info("receive apt log notification");
                    com.dalveren.app.tracking.splogger.helper.AptLogUploader.INSTANCE.upload(data);
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        } else {
            // The parser receives the localized default text and a PushDataCallback that holds
            // this handler and the raw map.
            OfflinePushData parsedData = OfflinePushData.parseMap(
                    data, ResourceUtils.getString(R.string.sp_new_notification_default_text),
                    new PushDataCallback(this, data));
            // A delete request skips display entirely and goes to the synchronized branch at the
            // end.
            if (!parsedData.getDeleteRequest()) {
                // These defaults are used as they stand when the parsing block fails part-way:
                // notiCode 0, buyerId -1, taskId 0, actionId 0 and notificationId 0 flow into the
                // notification and the call handling.
                int notiCode = 0;
                String text;
                String image = null;
                String smallImage = null;
                String title = null;
                String mSound = "";
                String parameter;
                int taskId = 0;
                RedirectParameters redirectParameters;
                long buyerId = -1;
                long actionId = 0;
                int notificationId = 0;
                int pnCategory = 0;
                int actionCategory = 0;
                String[] serviceTimeStamps;
                String traceId = "";
                String cTime = "";

                // Receipt time in whole seconds; for example, 12,345,678 ms becomes 12,345. It is
                // used for the received time, tracking and the delete request's sent time.
                long currentTime = System.currentTimeMillis() / 1000;
                // This default survives only if getContent throws; otherwise the first line of the
                // block replaces it.
                text = ResourceUtils.getString(R.string.sp_new_notification_default_text);

                try {
                    text = parsedData.getContent();
                    image = parsedData.getImageUrl();
                    smallImage = parsedData.getSmallImageUrl();
                    // An empty title leaves title null instead of an empty string.
                    if (!parsedData.getTitle().isEmpty()) {
                        title = parsedData.getTitle();
                    }

                    mSound = PushNotificationUtils.getRingtoneName(parsedData.getSound());
                    // The comma-separated parameter string drives routing. Its fields feed
                    // RedirectParameters, and its first field is read again as pnCategory below.
                    serviceTimeStamps = parsedData.getParameter().split(",");

                    parameter = parsedData.getParameter();
                    redirectParameters =
                            new RedirectParameters(serviceTimeStamps);
                    notiCode = redirectParameters.getNotiCode();
                    buyerId = redirectParameters.getUserId();
                    taskId = redirectParameters.getTaskId();
                    actionId = redirectParameters.getActionId();

                    traceId = parsedData.getTraceId();
                    cTime = parsedData.getCTime();
                    int chatBizId;
                    // This switch on notiCode only preloads chat data and logs receipt. It does
                    // not pick the intent, which is chosen after the switch.
                    switch (notiCode) {
                        // Chat message: preloads the sender and logs CLIENT_RECEIVE_PN only for a
                        // positive message id. It always reports a PNExposed metric with the
                        // current wall-clock time in milliseconds, even when the message id is 0.
                        case 8:
                            com.dalveren.app.ui.chat.preload.ChatPreloader.preloadUser(
                                            redirectParameters.getUserId());

                            chatBizId = ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.getValue();
                            long chatReceiveMessageId = redirectParameters.getMessageId();
                            if (chatReceiveMessageId > 0) {
                                com.dalveren.app.chat.logger.ChatEventLogger.INSTANCE.log(
                                        chatBizId, chatReceiveMessageId,
                                        com.dalveren.app.chat.logger.ChatLogStage.CLIENT_RECEIVE_PN, null);
                            }
                            long exposedMessageId = redirectParameters.getMessageId();
                            com.dalveren.app.chat.logger.tech_metrics.handler.PushMetricsHandler metricsHandler =
                                    com.dalveren.app.chat.logger.tech_metrics.TechMetrics.INSTANCE.getPushHandler();
                            metricsHandler.report(new com.dalveren.plugins.chatinterface.tracking.ChatTrackingEvent(
                                    com.dalveren.plugins.chatinterface.tracking.ChatTrackingEventType.PNExposed.getValue(),
                                    null,
                                    Long.valueOf(System.currentTimeMillis()),
                                    Long.valueOf(exposedMessageId)));
                          break;

                        // Only preloads the user; no receipt logging or metrics.
                        case 12:
                            com.dalveren.app.ui.chat.preload.ChatPreloader.preloadUser(
                                    redirectParameters.getUserId());
                            break;

                        // Queues a preload of the apprl target, then logs receipt under the
                        // business id from the custom data. A missing bizId and the two
                        // sub-account chat ids are skipped. Any parse or logging failure is
                        // swallowed, so routing still continues.
                        case 1231:
                            String apprl = parsedData.getApprl();
                            com.dalveren.app.ui.chat.preload.ChatPreloader.INSTANCE.enqueue(
                                            new com.dalveren.app.ui.chat.preload.ApprlPreloadRequest(apprl));

                            try {
                                ChatPushCustomData chatPushCustomData = WebRegister.gson.fromJson(
                                        parsedData.getCustomData(), ChatPushCustomData.class);
                                Integer bizId = chatPushCustomData.getBizId();
                                if (bizId != null && bizId != ChatBizID.CHAT_BIZ_ID_SUBACCOUNT_BUYER_CHAT.getValue()
                                        && bizId != ChatBizID.CHAT_BIZ_ID_SUBACCOUNT_SUBACCOUNT_CHAT.getValue()) {
                                    chatBizId = chatPushCustomData.getBizId();
                                    long messageId = redirectParameters.getMessageId();
                                    if (messageId > 0) {
                                        com.dalveren.app.chat.logger.ChatEventLogger.INSTANCE.log(
                                                chatBizId, messageId,
                                                com.dalveren.app.chat.logger.ChatLogStage.CLIENT_RECEIVE_PN, null);
                                    }
                                }
                            } catch (Exception ex) {
                                // Logging failures are ignored
                            }
                            break;
                        default:
                            break;
                    }
                    // Starts a bundle sync with no callback. It runs before routing and does not
                    // change the chosen intent.
                    if (redirectParameters.needsRNUpdate()) {
                        ((AppComponent) ReactApplicationManager.getInstance().component).bundleSyncManager.get().sync(null);
                    }
                    // Routing priority is a non-empty apprl first, then a non-zero action id, then
                    // an sns value, and only then the parameter-based redirect. For example, a
                    // payload with both an apprl and action id 5 gets the apprl intent and id 0,
                    // not the action box and 99.
                    if (!TextUtils.isEmpty(parsedData.getApprl())) {
                        intent = PushNotificationUtils.createApprlIntent(parsedData.getApprl());
                        notificationId = 0;
                    } else if (redirectParameters.getActionId() != 0) {
                        actionCategory = redirectParameters.getActionBoxCategory();
                        intent = PushNotificationUtils.createActionBoxIntent(actionCategory, redirectParameters);
                        notificationId = 99;
                    } else if (!TextUtils.isEmpty(redirectParameters.getSns())) {
                        // The sns value is carried as the query of a local "sns?" redirect, opened
                        // in the home activity for the payload's task id.
                        String localUri = "sns?" + redirectParameters.getSns();
                        HomeActivity_.IntentBuilder_ intentBuilder =
                                new HomeActivity_.IntentBuilder_(ShopeeApplication.get());
                        intentBuilder.taskId(redirectParameters.getTaskId());
                        intentBuilder.redirect(localUri);
                        intentBuilder.get().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent = intentBuilder.get();
                        notificationId = 0;
                    } else {
                        // pnCategory comes from the first parameter field: for parameter "12,..."
                        // it is 12. For an empty parameter, split yields one empty field and
                        // pnCategory stays 0. A non-numeric field throws here; the catch below
                        // logs it, and intent stays null with id 0.
                        if (serviceTimeStamps.length > 0 && !TextUtils.isEmpty(serviceTimeStamps[0])) {
                            pnCategory = Integer.parseInt(serviceTimeStamps[0]);
                        }
                        // A redirect intent built from the parameters takes precedence; the
                        // category switch runs only when none is built.
                        intent = PushNotificationUtils.createRedirectIntent(redirectParameters);
                        if (intent == null) {
                            // Fallback by category: 8 opens chat. 99 and 11/13 call
                            // createNotifyIntent with first argument 3 and 4 respectively, and any
                            // other category uses 5 with the category as the id. For example,
                            // pnCategory 0 gets argument 5 and id 0.
                            switch (pnCategory) {
                                case 8:
                                    intent = PushNotificationUtils.createChatIntent(
                                            parameter, redirectParameters, parsedData.getCustomData());
                                    notificationId = 8;
                                    break;
                                case 99:
                                    intent = PushNotificationUtils.createNotifyIntent(3, redirectParameters);
                                    notificationId = pnCategory;
                                    break;
                                case 11:
                                case 13:
                                    intent = PushNotificationUtils.createNotifyIntent(4, redirectParameters);
                                    notificationId = pnCategory;
                                    break;
                                case 12:
                                    // For category 12, any offer status other than 2 opens chat
                                    // and shares the chat id 8. Status 2 uses createNotifyIntent
                                    // with argument 6 under id 12.
                                    if (redirectParameters.getOfferStatus() != 2) {
                                        intent = PushNotificationUtils.createChatIntent(
                                                parameter, redirectParameters, parsedData.getCustomData());
                                        notificationId = 8;
                                    } else {
                                        intent = PushNotificationUtils.createNotifyIntent(6, redirectParameters);
                                        notificationId = pnCategory;
                                    }
                                    break;
                                default:
                                    intent = PushNotificationUtils.createNotifyIntent(5, redirectParameters);
                                    notificationId = pnCategory;
                                    break;
                            }
                        } else {
                            // With a redirect intent, the id is the category itself (for example,
                            // 12 for parameter "12,..."), not the fallback mapping.
                            notificationId = pnCategory;
                        }
                    }

                } catch (Exception e) {
                    AppLogger.error(e);
                }

                // The settings below are read outside the try, so they apply even when parsing
                // failed.
                com.dalveren.app.data.store.noti.ringtone.RingtoneStore ringtoneSetting =
                        ShopeeApplication.get().component.ringtoneStore();
                // Feature flag that gates both silent mode and custom sound; when it is off, both
                // flags below stay false.
                boolean isVibrateOn = ShopeeApplication.get().component.featureToggleManager()
                        .isEnabled(
                                "10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90");

                TargetAudience targetAudience = null;
                // When seller audience support is off, every push is treated as buyer. Otherwise
                // audience 1 maps to buyer and 2 to seller, and any other value is reported as
                // invalid and falls back to buyer, so targetAudience is never null after this
                // block.
                if (!ringtoneSetting.isSellerAudienceEnabled()) {
                    targetAudience = TargetAudience.Buyer;
                } else {
                    switch (parsedData.getAudience()) {
                        case 1:
                            targetAudience = TargetAudience.Buyer;
                            break;
                        case 2:
                            targetAudience = TargetAudience.Seller;
                            break;
                    }
                    if (targetAudience == null) {
                        com.dalveren.app.ui.notification.utils.NotificationErrorReporter.INSTANCE
                                .report(com.dalveren.app.ui.notification.utils.InvalidAudienceError.INSTANCE);
                        targetAudience = TargetAudience.Buyer;
                    }
                }

                // The two flags never both hold: silent applies only when the custom ringtone is
                // off for this audience, and custom sound only when it is on and a custom sound is
                // stored. With the flag on and the ringtone on but no stored sound, both are
                // false.
                boolean applySilent = isVibrateOn && !ringtoneSetting.isCustomRingtoneEnabled(targetAudience);
                boolean customSound = isVibrateOn && ringtoneSetting.isCustomRingtoneEnabled(targetAudience) &&
                        !ShopeeApplication.get().component.soundStore().getCustomSound(Boolean.FALSE).isEmpty();

                String liveActivityId = parsedData.getLiveActivityId();
                LiveActivityEvent liveActivityEvent = LiveActivityEvent.Companion.fromRawValue(parsedData.getLiveActivityEvent());
                int templateTypeValue = parsedData.getLiveActivityTemplateType();
                LiveActivityTemplate liveActivityTemplateType = null;
                // Linear lookup of the template by its numeric value. An unknown value leaves the
                // template null, which turns off live-activity handling for this push.
                for (LiveActivityTemplate template : LiveActivityTemplate.values()) {
                    if (template.getValue() == templateTypeValue) {
                        liveActivityTemplateType = template;
                        break;
                    }
                }
                LiveActivityData liveActivityData = null;
                // A non-blank id, a known event and a known template are all required; otherwise
                // the push is handled as a normal or custom notification. Missing template data
                // becomes an empty string.
                if (!StringsKt.isBlank(liveActivityId) && liveActivityEvent != null && liveActivityTemplateType != null) {
                    liveActivityData = new LiveActivityData(
                            liveActivityId,
                            liveActivityEvent,
                            liveActivityTemplateType,
                            parsedData.getLiveActivityTemplateData() != null ? parsedData.getLiveActivityTemplateData() : "",
                            parsedData.getLiveActivityCTime(),
                            parsedData.getLiveActivityDismissalDurationMs()
                    );
                }

                boolean isLiveActivity = liveActivityData != null;
                boolean isFallbackPn = parsedData.isLiveActivityFallbackPn();
                // The component type separates live-activity pushes from plain ones, both in the
                // intent extra and when choosing the tracking path below.
                int notificationComponentType = isLiveActivity ?
                        com.dalveren.app.tracking.pushnotification.PushComponentType.LIVE_ACTIVITY.getValue() :
                        com.dalveren.app.tracking.pushnotification.PushComponentType.PN.getValue();
                boolean isCustomPn = parsedData.isCustomPn();

                // Extras are added after routing, so every route that built an intent carries the
                // component type and the fallback and custom flags.
                if (intent != null) {
                    intent.putExtra("KEY_PUSH_NOTI_TYPE", notificationComponentType);
                    intent.putExtra("KEY_IS_LIVE_ACTIVITY_FALLBACK_PN", isFallbackPn);
                    intent.putExtra("KEY_IS_CUSTOM_PN", isCustomPn);
                }

                // Normal pushes reuse the routing id as their type. Live-activity and custom
                // pushes share type 999001 whatever their route.
                int notificationType = !isLiveActivity && !isCustomPn ? notificationId : 999001;
                // Live activity and custom PN ids are tagged with separate high bits
                if (isLiveActivity) {
                    String liveActivityKey = liveActivityData.id != null ? liveActivityData.id : "";
                    // The hash of "LA:" plus the id is masked to its low 28 bits, and bit 29 is
                    // set, giving ids 0x20000000 to 0x2FFFFFFF. Every event for one live-activity
                    // id therefore gets the same notification id. Custom ids below set bit 28
                    // instead (0x10000000 to 0x1FFFFFFF), so neither range overlaps the other or
                    // the small routing ids.
                    notificationId = ("LA:" + liveActivityKey).hashCode() & 0xfffffff | 536870912;
                } else if (isCustomPn) {
                    // The cast to int happens before masking, so the low bits of nanoTime give
                    // each custom push a fresh id within its 28-bit range instead of a fixed one.
                    notificationId = (int) System.nanoTime() & 0xfffffff | 268435456;
                }

                int customLayoutType = parsedData.getCustomLayoutType();
                String customLayoutData = parsedData.getCustomLayoutData();

                // Only live-activity fallback pushes have their title and text passed through the
                // sanitizer.
                title = isFallbackPn ? com.dalveren.app.pushnotification.notificationui.NotificationTextSanitizer.sanitize(title) : title;
                text = isFallbackPn ? com.dalveren.app.pushnotification.notificationui.NotificationTextSanitizer.sanitize(text) : text;

                // The notification is filled in place through the builder's notification field;
                // the routing id, type and intent computed above all end up here.
                NotificationBuilder notificationBuilder = new NotificationBuilder();
                NotificationData notification = notificationBuilder.notification;
                notification.setId(notificationId);
                notification.setType(notificationType);
                notification.setNotiCode(notiCode);
                // Sent time is the payload's cTime converted to a long, while received time is the
                // local seconds value from the start of handling.
                notification.setSentTime(
                        com.dalveren.app.ui.subaccount.ui.base.ParseUtils.toLong(parsedData.getCTime()));
                notification.setTraceId(parsedData.getTraceId());
                notification.setReceivedTime(currentTime);
                notification.setIntent(intent);
                notification.setMessage(text);
                notification.setTitle(title);
                notification.setImageUrl(image);
                notification.setSmallImageUrl(smallImage);
                notification.setSilentApplied(applySilent);
                notification.setStacked(true);
                notification.setMetadata(parsedData.getParameter());
                notification.setUseCustomSound(customSound);
                notification.setDynamicRingtoneName(mSound);
                notification.setChatCreateTime(parsedData.getChatCreateTime());
                notification.setThreadId(parsedData.getThreadId());
                notification.setNotiId(parsedData.getNotiId());
                notification.setAvatarUrl(parsedData.getAvatarUrl());
                notification.setPnType(parsedData.getPnType());
                notification.setNotiSource(com.dalveren.app.tracking.pushnotification.NotificationSource.SERVER.getValue());
                notification.setTargetAudience(targetAudience);
                notification.setCustomData(parsedData.getCustomData());
                notification.setPnDedupeId(parsedData.getPnDedupeId());
                notification.setUserId(buyerId);
                notification.setCustomLayoutType(customLayoutType);
                notification.setCustomLayoutData(customLayoutData);
                // Live-activity fields are copied only when every live-activity part resolved, so
                // partial live-activity data never reaches the notification.
                if (isLiveActivity) {
                    notification.setLiveActivityId(liveActivityData.id);
                    notification.setLiveActivityEvent(liveActivityData.event.getRawValue());
                    notification.setLiveActivityTemplateType(liveActivityData.template.getValue());
                    notification.setLiveActivityTemplateData(liveActivityData.templateData);
                    notification.setLiveActivityCtime(liveActivityData.cTime);
                    notification.setLiveActivityDismissalDurationMs(liveActivityData.dismissalDurationMs);
                }

                // Preparation runs before display. The returned flag says whether the notification
                // was enabled, and it decides the badge, tracking and plugin steps below and the
                // value in the final log.
                PushNotificationUtils.prepareNotification(notification);
                boolean isEnabled = PushNotificationUtils.showNotification(notification);

                // Persistent pushes always go to call handling, whether or not isEnabled is true,
                // and skip the badge, tracking and plugin steps.
                if (notification.getPnType() == (com.dalveren.app.pushnotification.notificationui.NotificationType.Persistent.getValue())) {
                    callHandler(notification, notiCode, taskId, actionId, traceId, cTime);
                } else if (isEnabled) {
                    // Update Oppo badge count
                    ((com.dalveren.app.ui.notification.oppo.badgecount.strategy.BadgeCountStrategy) ShopeeApplication.get()
                            .component.oppoBadgeCountManager().strategy.getValue()).onNotificationReceived();

                    // Each following step has its own try, so a tracking failure cannot stop the
                    // plugin step or the summary log.
                    PushNotificationUtils.onNotificationShown(notification);
                    try {
                        // Live-activity pushes log an impression on the phone notifications page
                        // with target live_activity. All others log a receipt with the intent's
                        // redirect extra, which is null when the intent has no such extra and an
                        // empty string only when there is no intent.
                        if (notificationComponentType == com.dalveren.app.tracking.pushnotification.PushComponentType.LIVE_ACTIVITY.getValue()) {
                            String parameterValue = parsedData.getParameter();
                            String traceIdValue = parsedData.getTraceId();
                            String cTimeValue = parsedData.getCTime();
                            int notiSource = com.dalveren.app.tracking.pushnotification.NotificationSource.SERVER.getValue();
                            UserActionV3.create(new TrackingEvent(Info.Companion.impression(
                                    Info.InfoBuilder.builder()
                                            .withPageType("phone_notifications")
                                            .withTargetType("live_activity"),
                                    Collections.singletonList(
                                            com.dalveren.app.tracking.pushnotification.PushTracker.buildImpressionData(
                                                    notiSource,
                                                    currentTime,
                                                    parameterValue,
                                                    traceIdValue,
                                                    cTimeValue))
                            )))
                                    .log();
                        } else {
                            String redirectUrl = intent != null ? intent.getStringExtra("redirect") : "";
                            com.dalveren.app.tracking.pushnotification.PushTracker.trackReceived(
                                    redirectUrl,
                                    notiCode,
                                    parsedData.getParameter(),
                                    currentTime,
                                    parsedData.getTraceId(),
                                    parsedData.getCTime(),
                                    parsedData.getNotiId(),
                                    isFallbackPn,
                                    parsedData.isCustomPn());
                        }
                    } catch (Throwable e) {
                        AppLogger.error(e);
                    }
                    try {
                        // Only apprl links containing "lucky-video" schedule an
                        // OfflinePushCallback for when the plugin host is ready.
                        if (!TextUtils.isEmpty(parsedData.getApprl()) && parsedData.getApprl().contains("lucky-video")) {
                            PluginHost.runWhenReady(new OfflinePushCallback(parsedData));
                        }
                    } catch (Exception ex) {
                        AppLogger.error(ex);
                    }
                }

                // This summary is logged for every displayed or persistent push, including when
                // notifications are disabled. It records the trace id, audience, push type and
                // enabled flag.
                Pair[] loggingPairs = new Pair[] {
                        new Pair<>("traceId", parsedData.getTraceId()),
                        new Pair<>("audience", parsedData.getAudience()),
                        new Pair<>("pnType", parsedData.getPnType()),
                        new Pair<>("isNotificationEnable", isEnabled)
                };
                Map loggingData = MapsKt.mapOf(loggingPairs);
                com.dalveren.app.ui.notification.utils.NotificationLogger.INSTANCE.log(
                        "Notification: " + com.dalveren.app.ui.notification.utils.NotificationLogger.INSTANCE.format(loggingData));
            } else {
                // Delete requests run under the PushNotificationUtils class lock, so they are
                // serialized with any other code that synchronizes on that class.
                synchronized (PushNotificationUtils.class) {
                    long currentTime = System.currentTimeMillis() / 1000;

                    // Only the notiCode is taken from the parameters; the notification passed on
                    // carries just the thread id and noti id.
                    String[] serviceTimeStamps = parsedData.getParameter().split(",");
                    RedirectParameters redirectParameters =
                            new RedirectParameters(serviceTimeStamps);
                        int notiCode = redirectParameters.getNotiCode();
                        NotificationBuilder notificationBuilder = new NotificationBuilder();
                        notificationBuilder.notification.setThreadId(parsedData.getThreadId());
                        notificationBuilder.notification.setNotiId(parsedData.getNotiId());
                        NotificationData notification = notificationBuilder.notification;

                        BatchDeleteRequest.Builder requestBuilder = new BatchDeleteRequest.Builder();
                        requestBuilder.notiCode = notiCode;
                        // The request's sentTime is the local receipt time in seconds, while cTime
                        // keeps the payload's own time string.
                        requestBuilder.sentTime = currentTime;
                        requestBuilder.traceId = parsedData.getTraceId();
                        requestBuilder.notiId = notification.getNotiId();
                        requestBuilder.cTime = parsedData.getCTime();
                        BatchDeleteRequest request = requestBuilder.build();

                        ShopeeApplication.get().component.batchDeleteHandler().delete(notification, request);

                }
            }
        }
    }

    /**
     * Routes a persistent push using the call_type from its custom data. A missing, null-valued or
     * unparsable call_type leaves 0, which takes the generic call path unless 0 equals the video
     * call value.
     */
    private void callHandler(NotificationData notification, int notiCode, int taskId, long actionId, String traceId, String ctime) {
        int callType = 0;
        try {
            if (!TextUtils.isEmpty(notification.getCustomData())) {
                JsonObject customDataJson = com.dalveren.sdk.util.JsonUtils.GSON
                        .fromJson(notification.getCustomData(), JsonObject.class);
                // JSON null is checked explicitly because getAsInt on a JsonNull throws. A
                // non-numeric value still throws, is logged, and leaves callType at 0.
                if (customDataJson != null && customDataJson.has("call_type")
                        && !(customDataJson.get("call_type") instanceof JsonNull)) {
                    callType = customDataJson.get("call_type").getAsInt();
                }
            }
        } catch (Exception exception) {
            AppLogger.error(exception);
        }

        // Video calls are handled only when the biz id equals the telepharmacy chat id; any other
        // or missing biz id ends here without action.
        if (callType == com.dalveren.app.data.call.CallType.VIDEO_CALL.getValue()) {
            // Tokbox video call push notification
            com.dalveren.app.sdk.videocall.VideoCallLogger.INSTANCE.info("[ShopeeVideoCallHandler] handleVideoCallPN");
            try {
                com.dalveren.app.data.call.CallPushData callData = com.dalveren.sdk.util.JsonUtils.GSON
                        .fromJson(notification.getCustomData(), com.dalveren.app.data.call.CallPushData.class);
                Integer bizId = callData.getBizId();
                int telepharmacyBizId = ChatBizID.CHAT_BIZ_ID_TELEPHARMACY_CHAT.getValue();
                if (bizId != null && bizId.intValue() == telepharmacyBizId) {
                    String notiId = notification.getNotiId();
                    String pnDedupeId = notification.getPnDedupeId();
                    String threadId = notification.getThreadId();
                    String callId = callData.getCallId();
                    String title = notification.getTitle();
                    String message = notification.getMessage();
                    // Each nullable string is replaced with an empty one before the call info is
                    // built. The noti id fills two fields, and one field is always empty.
                    NotiInfo info = new NotiInfo(
                            com.dalveren.app.tracking.pushnotification.NotificationSource.SERVER.getValue(),
                            notiCode,
                            notification.getPnType(),
                            taskId,
                            com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTime(),
                            actionId,
                            notiId == null ? "" : notiId,
                            traceId,
                            ctime,
                            notiId == null ? "" : notiId,
                            pnDedupeId == null ? "" : pnDedupeId,
                            threadId == null ? "" : threadId,
                            callId == null ? "" : callId,
                            "",
                            title == null ? "" : title,
                            message == null ? "" : message);
                    com.dalveren.app.sdk.videocall.VideoCallHandler videoCallHandler =
                            com.dalveren.app.sdk.videocall.VideoCallHandler.INSTANCE;
                    Integer callBizId = callData.getBizId();
                    // A missing biz id, caller ids or name default to 0, 0L and an empty string,
                    // so the request never receives nulls for them.
                    int callBizIdValue = callBizId != null ? callBizId : 0;
                    String callerName = callData.getCallerName();
                    String callerNameValue = callerName == null ? "" : callerName;
                    String callerInfo = videoCallHandler.formatCaller(callData.getCallerInfo());
                    Long callerUserId = callData.getCallerUserId();
                    long callerUserIdValue = callerUserId != null ? callerUserId : 0L;
                    Long callerShopId = callData.getCallerShopId();
                    long callerShopIdValue = callerShopId != null ? callerShopId : 0L;
                    VideoCallTrackingData trackingData = videoCallHandler.buildTrackingData(callData);
                    videoCallHandler.onIncomingCall(new IncomingCallRequest(callBizIdValue, callerUserIdValue,
                            callerShopIdValue, callerNameValue, callerInfo, info, trackingData));
                }
            } catch (Throwable t) {
                // Any throwable, including errors, goes to the crash reporter and is not rethrown.
                CrashReporter.report(t, t);
            }
        } else {
            try {
                // Non-video calls go straight to the incoming call handler when the call SDK API
                // is already available.
                if (com.dalveren.app.sdk.call.CallSdkProvider.INSTANCE.getCallSdkApi(false) != null) {
                    com.dalveren.app.sdk.call.IncomingCallHandler.INSTANCE.onReceiveIncomingCallNotification(
                            notification,
                            notiCode,
                            taskId,
                            actionId,
                            traceId,
                            ctime);
                } else {
                    // Without the SDK, an experiment flag decides whether to install the dynamic
                    // feature module "dfplugininappcallsdk". Both install listeners get the same
                    // params, so the call data is still available whether the install succeeds or
                    // fails.
                    boolean canHandlePLDTCallPushNotification = com.dalveren.app.call.CallAbTest.INSTANCE.isEnabled();
                    if (canHandlePLDTCallPushNotification) {
                        com.dalveren.app.sdk.call.CallLogger.INSTANCE.info("[ShopeeCallHandler] downloadInAppCallSDKAndReceiveIncomingCallNotification");
                        com.dalveren.app.sdk.call.IncomingCallParams params = new com.dalveren.app.sdk.call.IncomingCallParams(
                                notification,
                                notiCode,
                                taskId,
                                actionId,
                                traceId,
                                ctime);

                        com.dalveren.app.sdk.call.CallSdkInstallHandler installHandler =
                                com.dalveren.app.sdk.call.CallSdkInstallHandler.INSTANCE;
                        com.dalveren.addon.dynamicfeatures.DynamicFeatures.INSTANCE.getManager().install(
                                kotlin.collections.CollectionsKt.listOf("dfplugininappcallsdk"),
                                1,
                                new com.dalveren.app.sdk.call.CallSdkInstallSuccessListener(
                                        params,
                                        installHandler),
                                new com.dalveren.app.sdk.call.CallSdkInstallFailureListener(
                                        params,
                                        installHandler));
                    } else {
                        // With the flag off, the call notification is dropped and only an error is
                        // logged.
                        com.dalveren.app.sdk.call.CallLogger.INSTANCE.error("[ShopeeCallHandler] onReceiveIncomingCallNotification getCallSdkApi() == null. User AB cannot init sdk");
                    }
                }
            } catch (Throwable t) {
                // Throwables from either call path are logged through the chat error logger and
                // not rethrown.
                com.dalveren.app.ui.chat2.utils.ChatErrorLogger.logError(t, null);
            }
        }
    }

    /**
     * Posts a local test notification on the default channel, with the given content appended to
     * fixed text. The id is always 0, so each test replaces the previous one. Tapping it opens the
     * home activity, and the pending intent is one-shot and immutable.
     */
    public final void showTestNotification(String content) {
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this.context, 0, new Intent(this.context, HomeActivity_.class),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String notificationChannelName = com.dalveren.app.pushnotification.channel.DefaultChannel.channelId;
        int notificationId = 0;
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this.context, notificationChannelName)
                        .setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                        .setContentTitle("com.dalveren.tw")
                        .setContentText("test from gcm server:" + content)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        com.dalveren.app.ext.NotificationExt.getNotificationManager(this.context)
                .notify(notificationId, notificationBuilder.build());
    }
}
