package com.dalveren.live.livestreaming.anchor;

import android.view.Gravity;
import android.view.View;

import androidx.core.widget.PopupWindowCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.view.CountdownView;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.feature.askhost.network.ProductCardRepository;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AnchorModeratorContainerRepository;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.feature.voucher.data.VoucherApiRepository;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.SZLiveTechTrackingReporter;
import com.dalveren.szpushwrapper.Watermark;
import com.dalveren.tw.dfpluginshopee7.R;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Host-side live streaming screen. It implements the listener and host interfaces of its views,
 * pusher and features, so those components call back into this activity.
 */
public class LiveStreamingAnchorActivity extends com.dalveren.live.livestreaming.base.LiveBaseActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorViewListener, AnchorCoinView.CoinClickListener,
        com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuOptDialog.OptListener,
        com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher.PushListener,
        AnchorPageListener, com.dalveren.live.livestreaming.feature.title.TitleEditor.TitleListener, AnchorStateListener,
        com.dalveren.live.livestreaming.feature.panel.view.PanelDialog.PanelListener,
        com.dalveren.live.livestreaming.common.bubble.BubbleHelper.BubbleListener, AnchorGuide.GuideListener,
        com.dalveren.live.livewrapper.bridge.BridgeHost,
        com.dalveren.react.sdk.activity.ReactModuleProvider, com.dalveren.sdk.modules.ui.react.ReactPageHost,
        com.dalveren.live.livestreaming.anchor.view.AnchorViewHost,
        com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsListener,
        com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionListener,
        com.dalveren.live.livestreaming.feature.ads.AdsHost {
    public RoundCommonBubbleView bubbleView;
    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorContainerViewModel moderatorCoinsViewModel;
    public com.dalveren.live.livestreaming.databinding.ActivityAnchorBinding binding;
    public com.dalveren.liveimsdk.executor.MessageExecutor executor;
    public RoundCommonBubbleView productBubbleView;
    public RoundCommonBubbleView blockKeywordsBubble;
    public com.dalveren.livetechtrackreport.TechTrackReporter techTrackReporter;
    public com.dalveren.live.livestreaming.audience.rnpage.RnPageManager rnPageManager;
    public RoundCommonBubbleView moderatorBubble;
    public RoundCommonBubbleView bottomBubbleView;
    public com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher pusher;
    public AnchorManager anchorManager;
    public com.dalveren.live.livestreaming.anchor.auction.AuctionManager auctionManager;
    public com.dalveren.live.livestreaming.common.view.popup.CommonPopup popup;
    public com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView topBubbleView;
    public com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel voucherViewModel;
    public RoundCommonBubbleView guideBubbleView;
    public com.dalveren.live.livestreaming.common.view.dialog.CustomDialog dialog = null;
    public final ArrayList pendingItems = new ArrayList<>();

    /**
     * Switches the pre-live screen to a three-second countdown. First it stops a running speed
     * test, dismisses a showing popup and hides the bottom, moderator, main, product and
     * block-keywords bubbles. Any of these that is null is skipped. topBubbleView and
     * guideBubbleView are left as they are.
     */
    public final void startGoLiveCountdown() {
        com.dalveren.live.livestreaming.anchor.videoquality.speedtest.SpeedTestManager speedTest = pusher.heightCallback;
        if (speedTest != null && speedTest.commentingUserIds.pinQueuePresenter) {
            speedTest.tester.stop();
        }

        com.dalveren.live.livestreaming.common.view.popup.CommonPopup popupView = popup;
        if (popupView != null && popupView.showing) {
            popupView.dismiss();
        }

        if (bottomBubbleView != null) {
            bottomBubbleView.setVisibility(View.GONE);
        }

        if (moderatorBubble != null) {
            moderatorBubble.setVisibility(View.GONE);
        }

        if (bubbleView != null) {
            bubbleView.setVisibility(View.GONE);
        }

        if (productBubbleView != null) {
            productBubbleView.setVisibility(View.GONE);
        }

        if (blockKeywordsBubble != null) {
            blockKeywordsBubble.setVisibility(View.GONE);
        }

        binding.preLiveLayout.setVisibility(View.GONE);
        binding.countdownView.setVisibility(View.VISIBLE);

        // start a 3 second countdown
        CountdownView countdownView = binding.countdownView;
        countdownView.totalMillis = 3000;
        // Resetting the tick count lets the same view run a second countdown from zero.
        countdownView.elapsedTicks = 0;
        int interval = countdownView.intervalMillis;
        // Both divisions are integer. With a 100 ms interval the countdown has 3000 / 100 = 30
        // ticks of 360 / 30 = 12 degrees each. With 70 ms it has 42 ticks of 8 degrees, 336 in
        // total. intervalMillis must lie between 1 and 3000, or one of the divisions is by zero.
        countdownView.anglePerTick = 360 / (countdownView.tickCount = 3000 / interval);
        // The first tick comes after one full interval, not at once.
        countdownView.handler.sendEmptyMessageDelayed(10, interval);

        com.dalveren.live.livestreaming.sztracking.SzTrackingHelper trackingHelper =
                com.dalveren.live.livestreaming.sztracking.SzTrackingHelper.getInstance(appContext);
        String pushUrl = pusher.pushUrl;
        LiveInfoEntity liveInfo = trackingHelper.liveInfo;
        // The go-live event is reported only when tracking already holds live info. Without it,
        // the countdown still runs and nothing is reported.
        if (liveInfo != null) {
            trackingHelper.updateLiveInfo(liveInfo);
            SZLiveTechTrackingReporter.getInstance(trackingHelper.context)
                    .reportAnchorGoLiveEvent(pushUrl, 1, trackingHelper.liveInfo);
        }
    }

    @Override
    public final void showCommentingConfirmDialog(final boolean disallow, final long userId, String nickName) {
        String message;
        if (disallow) {
            message = com.dalveren.live.livestreaming.util.ResourceUtils.getFormattedString(R.string.live_streaming_host_disallow_commenting_double_confirm, nickName);
        } else {
            message = com.dalveren.live.livestreaming.util.ResourceUtils.getFormattedString(R.string.live_streaming_host_allow_commenting_double_confirm, nickName);
        }

        com.dalveren.sdk.modules.ui.dialog.AlertConfig.Builder builder = new com.dalveren.sdk.modules.ui.dialog.AlertConfig.Builder();
        builder.message = message;
        builder.positiveText = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_confirm);
        builder.negativeText = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_cancel);

        com.dalveren.sdk.modules.ui.dialog.AlertConfig dialogTwo = builder.build();
        (new com.dalveren.sdk.modules.ui.dialog.DialogModule()).showDialog(this, dialogTwo, new com.dalveren.sdk.util.ResultCallback() {
            @Override
            public final void onResult(Object opt) {
                // opt is expected to be an Integer. Only 1 runs the permission task; any other
                // value leaves commenting unchanged.
                if (((Integer) opt) == 1) {
                    PublicScreenView screenView = binding.publicScreenView;
                    screenView.taskRunner.run(
                            new com.dalveren.live.livestreaming.feature.danmaku.task.CommentPermissionTask.Params(
                                    com.dalveren.live.livestreaming.util.LiveSessionHolder.getInstance().sessionId,
                                    disallow, userId),
                            new com.dalveren.live.livestreaming.feature.danmaku.view.CommentPermissionCallback(screenView,
                                    disallow, userId));
                }
            }

            @Override
            public final void onError(int i) {}
        });
    }

    @Override
    public final void showAddModeratorDialog(DanmakuOptEntity entity) {
        // Returns before any tracking, so no click or impression event is sent when the entity or
        // view model is missing.
        if (entity == null || moderatorCoinsViewModel == null) {
            return;
        }

        // Computed once and captured, so the click, impression, confirm and cancel events all use
        // the same page type even if liveType changes while the popup is open.
        boolean wasModerator = anchorManager != null && anchorManager.liveType == 17;

        long uid = entity.getUid();
        String clickPage = com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.getPageType(wasModerator);
        JsonObject clickData = new JsonObject();
        clickData.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.LiveSessionHolder.getInstance().sessionId);
        clickData.addProperty("moderator_user_id", uid);
        com.dalveren.live.livestreaming.feature.tracking.EventTracker.trackEvent(this, "click", clickPage, "comment_setting_panel", "add_as_moderator", clickData);

        long impressionUid = entity.getUid();
        String impressionPage = com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.getPageType(wasModerator);
        JsonObject viewedObject = new JsonObject();
        viewedObject.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.LiveSessionHolder.getInstance().sessionId);
        viewedObject.addProperty("moderator_user_id", impressionUid);
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(viewedObject);
        JsonObject impressionData = new JsonObject();
        impressionData.add("viewed_objects", viewedObjects);
        com.dalveren.live.livestreaming.feature.tracking.EventTracker.trackEvent(this, "impression", impressionPage, "comment_moderator_add_popup", "", impressionData);

        String title = com.dalveren.live.livestreaming.util.ResourceUtils.getFormattedString(R.string.live_streaming_moderator_add_as_moderator_popup, entity.getNickName());
        String toast = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_moderator_add_as_moderator_popup_toast);
        String cancel = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_btn_cancel);
        String confirm = com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_add_moderator_add_button);

        int bTitle = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_87);
        int bOk = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.color_ff5722);
        int bCancel = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_87);
        int bLabel = com.dalveren.live.livestreaming.util.ResourceUtils.getColor(R.color.black_65);

        com.dalveren.live.livestreaming.common.view.dialog.CustomDialogListener listener = new com.dalveren.live.livestreaming.common.view.dialog.CustomDialogListener() {
            @Override
            public final void onConfirm() {
                com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.trackPopupAction(
                        LiveStreamingAnchorActivity.this, wasModerator, entity.getUid(), "add");
                // Reads the field at click time, which holds the dialog stored just before showNow
                // below.
                com.dalveren.live.livestreaming.common.view.dialog.BaseCustomDialog current = LiveStreamingAnchorActivity.this.dialog;
                if (current != null) {
                    current.dismissDialog();
                }

                long uid = entity.getUid();
                com.dalveren.live.livestreaming.base.mvvm.BaseViewModel viewModel = LiveStreamingAnchorActivity.this.moderatorCoinsViewModel;
                AddModeratorSuccessListener successListener = new AddModeratorSuccessListener(this, entity, uid);
                AddModeratorFailureListener failureListener = new AddModeratorFailureListener(this);
                AnchorModeratorContainerRepository repository = (AnchorModeratorContainerRepository) viewModel.getRepository();
                com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorSuccessAction successAction =
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorSuccessAction(successListener, uid);
                com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorFailureAction failureAction =
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorFailureAction(failureListener);
                // The request carries an empty permissions array and scene "comment", sent as a
                // UTF-8 JSON body.
                JsonArray permissions = new JsonArray();
                MediaType type = MediaType.parse("application/json;charset=UTF-8");
                JsonObject requestJson = new JsonObject();
                requestJson.add("permissions", permissions);
                requestJson.addProperty("scene", "comment");
                RequestBody body = RequestBody.create(type, requestJson.toString());
                com.dalveren.live.livestreaming.feature.moderator.network.ModeratorApi api = repository.getModeratorApi();
                com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, api.addModerator(uid, body), null,
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AddModeratorSuccessConsumer(successAction),
                        new com.dalveren.live.livestreaming.feature.moderator.dialog.repository.AddModeratorFailureConsumer(failureAction),
                        null, 0L, 0L, 0L, 996);
            }

            @Override
            public final void onCheckChanged(boolean isChecked) {

            }

            @Override
            public final void onStateChanged(boolean isChecked) {

            }

            @Override
            public final void onCancel() {
                com.dalveren.live.livestreaming.feature.moderator.ModeratorTracker.trackPopupAction(
                        LiveStreamingAnchorActivity.this, wasModerator, entity.getUid(), "cancel");
            }
        };

        com.dalveren.live.livestreaming.common.view.dialog.CustomDialog dialog = new com.dalveren.live.livestreaming.common.view.dialog.CustomDialog();
        dialog.contentLayout = R.layout.live_streaming_dialog_custom;
        dialog.titleColor = bTitle;
        dialog.clickListener = listener;
        dialog.setContentWidthFactor(0.7f);
        dialog.okButtonColor = bOk;
        dialog.cancelButtonColor = bCancel;
        dialog.cancelButtonTextSize = 14;
        dialog.labelInfoColor = bLabel;
        dialog.infoTextSize = 14;
        dialog.gravity = Gravity.CENTER;

        com.dalveren.live.livestreaming.common.view.dialog.CustomDialogContent content = dialog.content;
        content.title = title;
        content.confirm = confirm;
        content.confirmXBtnVisible = true;
        content.labelInfo = toast;
        content.cancel = cancel;
        content.cancelMarkVisible = false;
        content.labelInfoWidth = -1;
        content.labelInfoMaxLine = 2;
        content.labelInfoMaxWidth = 16;
        content.countdownMillis = 0L;
        // Kept in the field so onConfirm can dismiss it. A later call replaces the field, so
        // onConfirm only dismisses the newest dialog.
        this.dialog = dialog;

        dialog.cancelableOutside = true;
        dialog.showNow(getSupportFragmentManager(), "COMMENT_OPT_REMOVE_MODERATOR");
    }

    @Override
    public final com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule getRnModule(String name) {
        if (rnPageManager != null) {
            return rnPageManager.getRnModule(name);
        }
        return null;
    }

    /**
     * Starts the push, then the duration timer measured from the session start time. After posting
     * a system notice it starts message polling and statistics, then schedules share guidance.
     */
    public final void startPushAndReport() {
        pusher.startPush();
        AnchorInfoView infoView = binding.anchorInfoView;
        // liveInfo and its session must be non-null here, as both are dereferenced without a
        // check.
        long startTime = anchorManager.liveInfo.getSession().getStart_time();
        long currentTimeMillis = System.currentTimeMillis();
        // elapsed live time, never negative
        infoView.startDurationTimer(currentTimeMillis > startTime ? currentTimeMillis - startTime : 0L);
        binding.publicScreenView.addSystemNotice(com.dalveren.live.livestreaming.util.ResourceUtils.getString(R.string.live_streaming_host_msg_notice));

        AnchorManager manager = anchorManager;
        // Created lazily once and then reused, so a repeated call keeps polling on the same
        // executor.
        if (executor == null) {
            executor = new com.dalveren.liveimsdk.executor.MessageExecutor();
        }

        manager.startMessagePolling(executor);
        pusher.startStatistics();
        scheduleShareGuidance(true);
    }

    /**
     * Shows product guidance or loads the product list, sets the watermark, reports success and
     * starts the push. It then sends the preview impression and loads vouchers.
     */
    public final void handleStreamSuccess() {
        // The product guide, the product list request and the guide flag update all happen only
        // while the product show view is visible.
        if (binding.productShowView.getVisibility() == View.VISIBLE) {
            if (binding.productEntranceView.getProductNum() <= 0) {
                com.dalveren.live.livewrapper.datastore.type.IntPreference guideShown =
                        com.dalveren.live.livestreaming.LiveStreamingManager.getInstance().getDataStore().noItemGuideShown;
                // Any stored value other than 1 lets the guide show, including the default 0 when
                // the key is absent.
                if (guideShown.preferences.getInt(guideShown.key, 0) != 1) {
                    // first stream without products: point the host at the product entry
                    AnchorProductShowView view = binding.productShowView;
                    com.dalveren.live.livestreaming.common.view.popup.ProductTipPopup tipPopup =
                            new com.dalveren.live.livestreaming.common.view.popup.ProductTipPopup(
                                    com.dalveren.live.livestreaming.LiveStreamingManager.getInstance().context);
                    com.dalveren.live.livestreaming.util.GuideTracker.trackShow(view.getContext(), "no_item", 0L);
                    PopupWindowCompat.showAsDropDown(tipPopup, view.productIcon, 0, 0, Gravity.START);
                }
            } else {
                if (askHostViewModel != null) {
                    long uid = getElapsedTime();
                    ProductCardRepository repo = (ProductCardRepository) askHostViewModel.getRepository();
                    com.dalveren.live.livestreaming.base.mvvm.ResultLiveData value =
                            (com.dalveren.live.livestreaming.base.mvvm.ResultLiveData) askHostViewModel.productCardData.getValue();
                    // The request ends with a timeout error if no item arrives within one second,
                    // and the observer then receives that error. The first argument is the value
                    // of getElapsedTime(), though the local is named uid.
                    com.dalveren.live.livestreaming.network.rx.RxUtils.subscribeOnIo(repo.getProductApi().getProductList(uid, 0, 10))
                            .observeOn(AndroidSchedulers.mainThread()).timeout(1L, TimeUnit.SECONDS)
                            .subscribe(new com.dalveren.live.livestreaming.network.common.ResultObserver(value, repo.errorData, repo,
                                    false, null, 56));
                }
            }

            com.dalveren.live.livewrapper.datastore.type.IntPreference guidePreference =
                    com.dalveren.live.livestreaming.LiveStreamingManager.getInstance().getDataStore().noItemGuideShown;
            // The flag is written whenever the product view is visible, in both branches. So the
            // no-item guide appears at most once, and a host whose first visible product view
            // already has products never sees it. apply() persists asynchronously.
            guidePreference.preferences.edit().putInt(guidePreference.key, 1).apply();
        }

        // Without live info no watermark is set, but the push still starts below. When it is set,
        // the watermark is applied before that push start.
        if (anchorManager.liveInfo != null) {
            Watermark watermark = new Watermark();
            watermark.url = anchorManager.liveInfo.getPic_spacer();
            watermark.uid = String.valueOf(com.dalveren.live.livestreaming.util.shopee.UserUtils.getUserId());
            pusher.setWatermark(watermark, true);
        }

        // The performance record is marked "succ" and reported before the push starts.
        PerfTrackingManager.updateAnchorField(getElapsedTime(), PerfTrackingManager.AnchorField.state, "succ");
        PerfTrackingManager.reportAnchor(getElapsedTime());
        pusher.startPush();

        // impression: streaming_room_push_preview_view
        JsonObject json = new JsonObject();
        long currentSession = com.dalveren.live.livestreaming.util.LiveSessionHolder.getInstance().sessionId;
        String deviceMode = com.dalveren.live.livestreaming.util.DeviceUtils.model;
        long sessionStart = com.dalveren.live.livestreaming.util.LiveSessionHolder.getInstance().startTime;

        JsonObject viewObj = new JsonObject();
        viewObj.addProperty("is_back", Boolean.valueOf(false));
        viewObj.addProperty("is_initial", Boolean.valueOf(true));
        json.add("view_common", viewObj);
        json.addProperty("streaming_id", currentSession);
        json.addProperty("models", deviceMode);
        json.addProperty("streaming_start_time", sessionStart);
        com.dalveren.live.livestreaming.feature.tracking.PageViewTracker.trackView(this,"streaming_room_push_preview_view", 0, json);

        StringBuilder logBd = new StringBuilder();
        logBd.append("AnchorUploadDataHelper %sstreaming_room_push_preview_view: ");
        logBd.append(currentSession).append(",");
        logBd.append(currentSession).append(",");
        logBd.append(deviceMode).append(",");
        logBd.append(sessionStart);
        com.dalveren.live.livestreaming.log.LiveLog.info(logBd.toString());
        // Vouchers are fetched only when a voucher view model exists. Unlike the product list
        // request, this one has no timeout. The observer is given the LiveData values present at
        // subscribe time.
        if (voucherViewModel != null) {
            VoucherApiRepository repository = voucherViewModel.getVoucherRepository();
            long sessionId = voucherViewModel.sessionId;
            com.dalveren.live.livestreaming.network.rx.RxUtils.subscribeOnIo(repository.getVoucherApi().getVouchers(sessionId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new com.dalveren.live.livestreaming.network.common.ResultObserver(
                            (com.dalveren.live.livestreaming.base.mvvm.ResultLiveData) repository.liveDataHolder.voucherData.getValue(),
                            (com.dalveren.live.livestreaming.base.mvvm.ResultLiveData) repository.liveDataHolder.errorData.getValue(),
                            repository, false, null, 56));
        }
    }
}
