package com.dalveren.live.livestreaming.anchor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Window;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.LiveStreamingIds;
import com.dalveren.live.livestreaming.anchor.auction.AuctionController;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.costreaming.tracking.CoStreamTrackParams;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawController;
import com.dalveren.live.livestreaming.anchor.network.task.EndStreamTask;
import com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsView;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.pusher.process.PushProcessCallback;
import com.dalveren.live.livestreaming.anchor.pusher.process.PushProcessController;
import com.dalveren.live.livestreaming.anchor.view.AnchorView;
import com.dalveren.live.livestreaming.anchor.view.CoStreamHostView;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherActivity;
import com.dalveren.live.livestreaming.base.LiveBaseActivity;
import com.dalveren.live.livestreaming.base.SimpleActivityLifecycleCallbacks;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.NetStatusProvider;
import com.dalveren.live.livestreaming.common.view.PushCountDownView;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.common.view.popup.Popup;
import com.dalveren.live.livestreaming.databinding.ActivityAnchorBinding;
import com.dalveren.live.livestreaming.feature.ads.AdsHost;
import com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;
import com.dalveren.live.livestreaming.feature.costream.network.CoStreamNetworkTask;
import com.dalveren.live.livestreaming.feature.costream.tasks.CoStreamStatusCallback;
import com.dalveren.live.livestreaming.feature.costream.tasks.CoStreamStatusTask;
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialog;
import com.dalveren.live.livestreaming.feature.im.entity.CSReplyMsg;
import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawController;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawState;
import com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost;
import com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost;
import com.dalveren.live.livestreaming.feature.panel.view.AnchorPanelFragment;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.title.TitleEditor;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.interceptor.StreamQualityInterceptor;
import com.dalveren.live.livestreaming.sztracking.SzTracking;
import com.dalveren.live.livestreaming.sztracking.SzTrackingManager;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.bridge.LiveBridgeHost;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.SZLiveTechTrackingReporter;
import com.dalveren.livetechtrackreport.LiveTrackReporter;
import com.dalveren.materialdialogs.SimpleDialog;
import com.dalveren.react.sdk.activity.ReactActivityHost;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ui.dialog.DialogButtonCallback;
import com.dalveren.sdk.modules.ui.dialog.DialogCancelListener;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.react.ReactUiListener;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.sz.serviceinterface.ReactPageService;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.tw.dfpluginshopee7.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class LiveStreamingAnchorActivity extends LiveBaseActivity implements
        AnchorView, AnchorCoinView.ViewVisibilityCallback, DanmakuDialog.Callback, AnchorPusher.Listener,
        AnchorActionHandler, TitleEditor.Listener, AnchorStreamHost, AnchorPanelFragment.Callback,
        BubbleManager.Listener, AnchorEventHandler.Callback, LiveBridgeHost,
        ReactActivityHost, ReactUiListener, CoStreamHostView,
        ModeratorCoinsHost, ModeratorAuctionHost, AdsHost {

    public static final int ACTIVITY_FLAG;
    public ActivityAnchorBinding binding;
    public ShareManager shareManager;
    public SSZCloudVideoView cloudVideoView;
    public LiveTrackReporter trackReporter;
    public RoundCommonBubbleView commentBubbleView;
    public AnchorPusher pusher;
    public ProductDialog productDialog;
    public AnchorComponent anchorComponent;
    public AuctionController auctionController;
    public AnchorEventHandler eventHandler;
    public CoStreamManager coStreamManager;
    public PollingSettingsView pollingSettings;
    public AnchorLuckyDrawController luckyDrawController;
    public Popup popup;
    public AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView guideBubbleView;
    public RoundCommonBubbleView tipsBubbleView;
    public boolean forceShowPanel = false;
    public NetStatusProvider netStatusProvider = new NetStatusProvider();
    public boolean coStreamActive = false;
    public boolean isAutoShowEnabled = true;
    public int retryCount = 0;
    /**
     * Holds WeakReference entries to pages opened over this screen. An entry is removed only when
     * its own activity is destroyed.
     */
    public final ArrayList pendingItems = new ArrayList<>();

    public interface AnchorCallback {
        void onComplete();
    }

    // Keeps weak references to the RN and voucher pages opened over the anchor screen
    public SimpleActivityLifecycleCallbacks activityLifecycleListener = new SimpleActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                ReactPageService danmakuTaskService = ServiceRouter.danmakuTaskService.get(ReactPageService.class);
                if (danmakuTaskService != null) {
                    String rnName = danmakuTaskService.getModuleName(activity);
                    if (!TextUtils.isEmpty(rnName) && (rnName.startsWith("@shopee-rn/live-alpha")
                            || rnName.startsWith("@shopee-rn/livestreaming"))) {
                        // Only pages whose module name has one of these prefixes, the voucher
                        // page, or the exact task module name are tracked. If the service is null,
                        // nothing is tracked, including AddVoucherActivity.
                        pendingItems.add(new WeakReference<>(activity));
                    } else if (activity instanceof AddVoucherActivity) {
                        pendingItems.add(new WeakReference<>(activity));
                    } else if (TextUtils.equals(rnName, "@shopee-rn/creator/STREAMER_TASK")) {
                        pendingItems.add(new WeakReference<>(activity));
                    }
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            try {
                // The iterator's remove is used so entries can be dropped mid-loop without
                // ConcurrentModificationException. The loop keeps going and drops duplicates too.
                Iterator it = pendingItems.iterator();
                while (it.hasNext()) {
                    WeakReference ref = (WeakReference) it.next();
                    if (ref != null && ref.get() == activity) {
                        it.remove();
                    }
                }
            } catch (Throwable e) {
            }
        }
    };

    public final AnchorActivityTask autoShowRunnable = new AnchorActivityTask(this, 0);

    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void a(FragmentManager fm, Fragment f) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            // The reference is dropped once this callback reports the same fragment, so
            // productDialog never keeps pointing at it.
            if (f == activity.productDialog) {
                activity.productDialog = null;
            }
        }
    };

    static {
        ACTIVITY_FLAG = 0;
    }

    public static void setBubbleSuppressed(LiveStreamingAnchorActivity activity, boolean z) {
        if (z) {
            Popup popup = activity.popup;
            // A popup that is not showing is left alone. INVISIBLE keeps its layout space, so
            // showing it again does not shift other views.
            if (popup != null && popup.isShowing) {
                popup.setVisibility(4);
            }
            BubbleManager bubbleManager = BubbleManager.getInstance();
            // The flag is written under the BubbleManager class lock, while unsuppressing goes
            // through resumeBubbles.
            synchronized (BubbleManager.class) {
                bubbleManager.suppressed = true;
            }
        } else {
            Popup popup = activity.popup;
            if (popup != null && popup.isShowing) {
                popup.setVisibility(0);
            }
            BubbleManager.getInstance().resumeBubbles();
        }
    }

    public static void adjustBottomConstraints(LiveStreamingAnchorActivity activity) {
        // The set is cloned from the root layout first because applyTo rewrites the constraints of
        // every child, and a fresh set would drop theirs.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(activity.binding.rootLayout);
        int maxHeight = activity.binding.bottomPanelView.getViewMaxHeight();
        // Anchor 4 is ConstraintSet.BOTTOM. The auction, voucher and polling views all get the
        // bottom panel's maximum height as their bottom margin, so they stay above the panel at
        // its tallest.
        constraintSet.setMargin(activity.binding.auctionView
                .getId(), 4, maxHeight);
        constraintSet.setMargin(activity.binding.voucherView
                .getId(), 4, maxHeight);
        constraintSet.setMargin(activity.binding.pollingView.getId(), 4, maxHeight);
        constraintSet.applyTo(activity.binding.rootLayout);
    }

    public static void updateBottomBubbleVisibility(LiveStreamingAnchorActivity activity, boolean visible) {
        // The view is made visible only if it is not already. It is hidden only when streamStatus
        // is 17, with INVISIBLE so its space is kept.
        if (visible && activity.binding.productCartView
                .getVisibility() != 0) {
            activity.binding.productCartView.setVisibility(0);
        }
        if (!visible && activity.anchorComponent.streamStatus == 17) {
            activity.binding.productCartView
                    .setVisibility(4);
        }
    }

    public final boolean isEventActive() {
        // forceShowPanel overrides the status. Without it, a null component or any status other
        // than 18 gives false.
        if (!forceShowPanel) {
            AnchorComponent component = this.anchorComponent;
            if (component == null || component.streamStatus != 18) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAnchorPanelActive() {
        // A missing fragment, a fragment of another type, or any exception all count as inactive.
        try {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("anchor_panel_fragment");
            if (fragment instanceof AnchorPanelFragment) {
                return ((AnchorPanelFragment) fragment).isActive;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public final void sendTipMessage(String buttonTitle, String tipMessage, AnchorCallback callback) {
        if (binding.voucherView.getVisibility() == 0) {
            ToastUtils.showShortToast(this,
                    ResourceUtils.getString(R.string.live_streaming_host_auction_not_available_voucher_is_in_progress));
        } else if (binding.auctionView.getVisibility() == 0 && binding.auctionView.isAuctionRunning) {
            int tipStringId = ShopeeRegionUtils.isPhRegion()
                    ? R.string.live_streaming_host_auction_not_available_auction_is_in_progress_ph
                    : R.string.live_streaming_host_auction_not_available_auction_is_in_progress;
            // When isThRegion() is true, its string replaces the isPhRegion() choice made above.
            ToastUtils.showShortToast(this,
                    ResourceUtils.getString(ShopeeRegionUtils.isThRegion()
                            ? R.string.live_streaming_host_auction_not_available_auction_is_in_progress_th : tipStringId));
        } else if (isBottomPanelShowing()) {
            ToastUtils.showShortToast(this, ResourceUtils.getString(R.string.live_streaming_host_polling_in_progress));
        } else {
            // auctionController and its viewModel must be set before this branch runs, because
            // they are dereferenced without a check. Only auction statuses 4 and -1 lead to the
            // confirm path. With either status, the polling branch below is never reached.
            int auctionStatus = auctionController.viewModel.auctionState.status;
            if (auctionStatus == 4 || auctionStatus == -1) {
                // buttonTitle is the dialog's content text. When it is empty, the step completes
                // at once with no prompt.
                if (TextUtils.isEmpty(buttonTitle)) {
                    callback.onComplete();
                } else {
                    String ok = ResourceUtils.getString(R.string.live_streaming_btn_confirm);
                    String cancel = ResourceUtils.getString(R.string.live_streaming_btn_cancel);
                    DialogModule dialogModule = SdkRegistry.instance.dialogModule;
                    ResultCallback resultCallback = new ResultCallback() {
                        @Override
                        public final void onResult(Object result) {
                            // Only a result of 1 stops the auction. Any other result leaves
                            // callback uncalled, so the caller gets no completion on cancel.
                            if (((Integer) result).intValue() == 1) {
                                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                                AuctionController controller = activity.auctionController;
                                if (controller != null) {
                                    controller.stopAuction(new AuctionConfirmTask(this, callback, 0), activity, 0L);
                                }
                            }
                        }

                        @Override
                        public final void onError(int status) {
                        }
                    };
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
                    builder.title = null;
                    builder.negativeText = cancel;
                    builder.positiveText = ok;
                    builder.cancelable = true;
                    builder.buttonCallback = new DialogButtonCallback(resultCallback);
                    builder.cancelListener = new DialogCancelListener(resultCallback);
                    builder.content(buttonTitle);
                    builder.show();
                }
            } else if (binding.pollingView.getVisibility() == 0 && pollingSettings.isPolling()) {
                String ok = ResourceUtils.getString(R.string.live_streaming_btn_confirm);
                String cancel = ResourceUtils.getString(R.string.live_streaming_btn_cancel);
                DialogModule dialogModule = SdkRegistry.instance.dialogModule;
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public final void onResult(Object result) {
                        // As with the auction dialog, only result 1 stops polling and leads to the
                        // callback.
                        if (((Integer) result).intValue() == 1) {
                            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                            PollingSettingsView settings = activity.pollingSettings;
                            if (settings != null) {
                                PollingConfirmTask task = new PollingConfirmTask(this, callback);
                                settings.presenter.stopPolling(task, activity, 0L, 0L);
                            }
                        }
                    }

                    @Override
                    public final void onError(int status) {
                    }
                };
                SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
                builder.title = null;
                builder.negativeText = cancel;
                builder.positiveText = ok;
                builder.cancelable = true;
                builder.buttonCallback = new DialogButtonCallback(resultCallback);
                builder.cancelListener = new DialogCancelListener(resultCallback);
                builder.content(tipMessage);
                builder.show();
            } else {
                callback.onComplete();
            }
        }
    }

    public final void updateTitle(String title) {
        binding.titleView.setTitle(title);
        // The container is relaid out because a new title can change its size. shareTitle is kept
        // in step so shares use the latest title.
        binding.titleContainer.requestLayout();
        shareManager.shareTitle = title;
    }

    @Override
    public final void onProductChanged(ProductInfoEntity productInfo) {
        if (binding.productInfoView.getVisibility() == 0) {
            binding.productInfoView.bindProduct(productInfo);
        }

        // Auto-show is rescheduled only in status 18, with auto-show enabled and a non-empty
        // product. A null product still reaches setUniqueId.
        if (anchorComponent.streamStatus == 18 && isAutoShowEnabled && productInfo != null && !productInfo.isEmpty()) {
            scheduleNextAutoShow();
        }

        binding.productCartView.setUniqueId(productInfo);
        if (productInfo != null) {
            long sessionId = StreamingSession.getInstance().sessionId;
            LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
            // A null store throws here. A failed save is only printed, so the view updates above
            // still stand.
            Objects.requireNonNull(store);
            try {
                store.productCache.save(sessionId, productInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final void toggleCoStream(boolean isAnchor) {
        CoStreamManager manager = this.coStreamManager;
        int status = !isAnchor ? 1 : 0;
        long coStreamId = manager.getCoStreamId();
        long fallbackId = 0L;
        // A zero id means there is no co-stream to update, so no status request is sent.
        if (coStreamId != 0L) {
            CoStreamNetworkTask<CoStreamStatusTask.Params, NullEntity> task = new CoStreamStatusTask();
            CoStreamStatusTask.Params params = new CoStreamStatusTask.Params(manager.getSessionId(),
                    status, coStreamId);
            task.execute(params, 1L, 0L, new CoStreamStatusCallback(params));
        }
        if (isAnchor) {
            CoStreamManager reportManager = this.coStreamManager;
            // The start event is tracked at most once per co-stream id, because the id goes into
            // reportedIds before tracking. It needs coStreamEntity to be present.
            if (!reportManager.reportedIds.contains(reportManager.getCoStreamId()) && reportManager.coStreamEntity != null) {
                reportManager.reportedIds.add(Long.valueOf(reportManager.getCoStreamId()));
                Context context = reportManager.context;
                // Role 1 reports as "viewer" and every other role as "streamer".
                String whichSide = reportManager.role == 1 ? "viewer" : "streamer";
                CoStreamEntity coStreamEntity = reportManager.coStreamEntity;
                Preconditions.checkNotNull(coStreamEntity);
                long coStreamUid = coStreamEntity.getUid();
                long userId = ShopeeRegionUtils.getUserId();
                CoStreamMode flag = reportManager.mode;
                CSReplyMsg cSReplyMsg = reportManager.replyMsg;
                // Without a reply message, co_streaming_id is reported as 0.
                long coStreamingSessionId = cSReplyMsg != null ? LiveStreamingIds.toLongId(cSReplyMsg.uid) : fallbackId;

                CoStreamTrackParams param = new CoStreamTrackParams();
                param.setMode(flag);
                param.properties.putLong("co_streamer_userid", coStreamUid);
                param.properties.putString("starter", whichSide);
                param.properties.putLong("streamer_id", userId);
                param.properties.putLong("co_streaming_id", coStreamingSessionId);
                StreamingTracker.trackAction(context,
                        "action_co_streaming_start", "", param.properties);
            }
        }
        // status is 0 when isAnchor is true and 1 otherwise, so this AND clears every flag for the
        // anchor side and keeps only bit 0 for the other side. Example: flags 0b110 become 0
        // either way, while 0b101 become 0 for the anchor and 1 otherwise.
        this.coStreamManager.coStreamFlags &= status;
    }

    public final void stopPushStream(long reason) {
        PushProcessController processController = pusher.processController;
        // finished is set before the countdown is stopped and finish() runs.
        processController.finished = true;
        PushProcessCallback processCallback = processController.callback;
        if (processCallback != null) {
            // The callback is assumed to be an AnchorPusher, and any other implementation throws
            // ClassCastException here. The countdown is hidden with GONE so it frees its space.
            AnchorPusher callbackPusher = (AnchorPusher) processCallback;
            PushCountDownView countDownView = callbackPusher.countDownView;
            if (countDownView != null) {
                countDownView.stopCountDown();
                callbackPusher.countDownView.setVisibility(8);
            }
        }
        processController.finish();
        // While pushing, this branch only tears down the handler's pusher, in the order stop push,
        // stop preview, release. It sends no end-stream request.
        if (pusher.isPushing) {
            AnchorPusher handlerPusher = this.eventHandler.pusher;
            if (handlerPusher.isPushing) {
                handlerPusher.stopPush();
                handlerPusher.stopPreview();
                handlerPusher.release();
            }
        } else {
            AnchorEventHandler eventHandler = this.eventHandler;
            boolean checked = binding.productCartView.checkBox
                    .isChecked();
            Objects.requireNonNull(eventHandler);
            long sessionId = StreamingSession.getInstance().sessionId;
            int streamQuality = eventHandler.anchorComponent.streamQuality;
            // isEnding is already true when the end request is sent, before EndStreamCallback can
            // run. The checkbox state and reason go along with the request.
            eventHandler.isEnding = true;
            eventHandler.streamService.execute(new EndStreamTask.Params(streamQuality, sessionId, checked, reason),
                    new EndStreamCallback(eventHandler));
        }
    }

    public final void onDrawSessionMessage(DrawSessionMsg message) {
        LuckyDrawController controller = luckyDrawController;
        if (controller != null) {
            if (message != null && message.status != null) {
                long drawId = message.draw_id;
                if (drawId == 0L) {
                    LiveLog.error("LuckyDraw onReceiveWSDrawSessionMsg error draw id = 0");
                } else if (drawId < controller.currentDrawId) {
                    LiveLog.error("LuckyDraw onReceiveWSDrawSessionMsg error draw id expired");
                } else {
                    // Draw ids only move forward. Example: with currentDrawId 0, BEGIN for id 7
                    // starts the draw and a second BEGIN for 7 is ignored. CANCEL for 5 was
                    // already rejected above as expired. FINISH for 7 ends the draw and resets the
                    // id to 0, so any later positive id is accepted.
                    switch (message.status) {
                        case BEGIN: {
                            if (drawId == controller.currentDrawId) {
                                LiveLog.info("LuckyDraw onReceiveWSDrawSessionMsg draw has begin");
                                break;
                            }
                            controller.currentDrawId = drawId;
                            controller.drawType = message.draw_type;
                            controller.view.setDrawType(message.draw_type);
                            long remainingTime = controller.calculateRemainingTime(message.start_time);
                            Long countDownValue = message.Count_Down;
                            long countDown;
                            if (countDownValue != null) {
                                countDown = countDownValue;
                            } else {
                                countDown = 0L;
                            }
                            // A null Count_Down counts as 0, so a draw with no countdown value, or
                            // one whose start time has already passed, goes straight to the
                            // playing state.
                            if (remainingTime > 0L && countDown > 0L) {
                                LiveLog.info("LuckyDraw onReceiveWSDrawSessionMsg state CountDown");
                                controller.setState(LuckyDrawState.ANCHOR_COUNT_DOWN);
                                // elapsedRealtime is monotonic, so the countdown's reference point
                                // does not shift if the wall clock is changed.
                                controller.view.startCountDown(remainingTime, countDown, SystemClock.elapsedRealtime());
                                break;
                            }
                            LiveLog.info("LuckyDraw onReceiveWSDrawSessionMsg state Playing");
                            controller.setState(LuckyDrawState.ANCHOR_PLAYING);
                            break;
                        }
                        case CANCEL:
                            if (drawId == controller.currentDrawId) {
                                controller.setState(LuckyDrawState.ANCHOR_TERMINATED);
                                controller.currentDrawId = 0L;
                            }
                            break;
                        case FINISH:
                            if (drawId == controller.currentDrawId) {
                                controller.setState(LuckyDrawState.ANCHOR_FULL_CLAIM);
                                controller.currentDrawId = 0L;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                LiveLog.error("LuckyDraw onReceiveWSDrawSessionMsg null error " + message);
            }
        }
    }

    public final void setLoadingState(boolean isLoading) {
        binding.coStreamView.getAudienceVideoContainer().setWrapLoadingStatus(isLoading);
        // The loading text is cleared on every call, whether loading starts or stops.
        binding.coStreamView.getAudienceVideoContainer().setLoadingText("");
    }

    public final void updateCoStreamCover(boolean showOriginalCover) {
        if (!showOriginalCover) {
            CoStreamManager manager = this.coStreamManager;
            if (manager != null && manager.coStreamEntity != null) {
                // The entity's cover is applied only when showOriginalCover is false and an entity
                // exists.
                binding.coStreamView.getAudienceVideoContainer().setAudienceCover(this.coStreamManager.coStreamEntity.getCoverUrl());
            }
        }
        CoStreamManager manager = coStreamManager;
        if (manager != null) {
            CoStreamMode mode = manager.mode;
            CoStreamMode videoCall = CoStreamMode.VIDEO_CALL;
            // This runs whatever the flag: in video-call mode, the mode is switched to itself
            // again.
            if (mode == videoCall) {
                manager.switchMode(videoCall);
            }
        }
    }

    public final void onStreamStatusChanged() {
        // The failure is reported and the method returns before any view or component is touched.
        if (ActivityUtils.isActivityInvalid(this)) {
            PerfTrackingManager.updateAnchorField(getElapsedTime(), PerfTrackingManager.AnchorField.state, "fail");
            PerfTrackingManager.report(getElapsedTime());
            return;
        }

        // startPushStream(-1) runs for every status before the status-specific step.
        startPushStream(-1);
        switch (anchorComponent.streamStatus) {
            case 17:
                handleStreamSuccess();
                break;
            case 18:
                startPushAndReport();
                break;
        }

        if (cloudVideoView != null) {
            // Only status 18 keeps pushing video while the surface is destroyed. Every other
            // status turns that off.
            cloudVideoView.setPushVideoWhenSurfaceDestroyed(anchorComponent.streamStatus == 18);
        }
    }

    @Override
    public final void onVideoCallRequested(CoStreamEntity coStreamEntity) {
        // No new co-stream is started while one is active. The toast names the video-call feature.
        if (coStreamActive) {
            ToastUtils.showLongToast(this,
                    ResourceUtils.getFormattedString(R.string.live_streaming_costream_unavailable,
                            ResourceUtils.getString(R.string.live_streaming_video_call_feature_name)));
            return;
        }
        CoStreamManager manager = this.coStreamManager;
        manager.startCoStream(CoStreamMode.VIDEO_CALL, 0, manager.getLocalStreamInfo(), coStreamEntity);
    }

    public final void setStreamQuality(int streamQuality) {
        // The quality is kept in three places: the component, the interceptor singleton and the
        // net status provider.
        anchorComponent.streamQuality = streamQuality;
        StreamQualityInterceptor.getInstance().streamQuality = streamQuality;
        Objects.requireNonNull(SzTrackingManager.getInstance());
        netStatusProvider.updateQuality(streamQuality);
    }

    public final void reportAnchorGenEvent(int event) {
        SzTracking tracking = SzTracking.getInstance(getApplicationContext());
        LiveInfoEntity liveInfo = tracking.liveInfo;
        // Nothing is reported without live info. The report reads tracking.liveInfo after
        // updateLiveInfo has run.
        if (liveInfo != null) {
            tracking.updateLiveInfo(liveInfo);
            SZLiveTechTrackingReporter.getInstance(tracking.context).reportAnchorGeneraEvent(event, tracking.liveInfo);
        }
    }

    public final void adjustSoftInputMode() {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // 48 is SOFT_INPUT_ADJUST_NOTHING, so the window neither resizes nor pans when the
            // keyboard opens. The whole field is compared, so any extra state bits also cause a
            // reset to exactly 48.
            if (window.getAttributes().softInputMode != 48) {
                window.setSoftInputMode(48);
            }
        } catch (Throwable th) {
        }
    }
}
