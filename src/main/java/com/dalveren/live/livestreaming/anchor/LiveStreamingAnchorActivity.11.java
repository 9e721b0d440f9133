package com.dalveren.live.livestreaming.anchor;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.coin.settingpanel.CoinPanelState;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.common.view.StreamerToastView;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.panel.view.AnchorPanelFragment;
import com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.route.RouteNavigator;
import com.dalveren.live.livestreaming.sztracking.proto.GeneralAction;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.bridge.data.RNDataResponse;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse;
import com.dalveren.szpushwrapper.ILivePusherManangerReport;
import com.dalveren.szpushwrapper.LivePushManager;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.util.GsonHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class LiveStreamingAnchorActivity extends com.dalveren.live.livestreaming.base.BaseLiveActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorViewCallback, AnchorCoinView.ViewVisibilityCallback,
        com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialog.Callback,
        AnchorPusher.Listener, AnchorHost, com.dalveren.live.livestreaming.feature.title.TitlePresenter.Callback,
        AnchorActionHandler, AnchorPanelFragment.Callback,
        BubbleManager.Callback, AnchorGuideController.Listener, com.dalveren.live.livewrapper.bridge.RnBridgeHost,
        com.dalveren.react.sdk.activity.ReactHostActivity, com.dalveren.sdk.modules.ui.react.ReactPageHost,
        com.dalveren.live.livestreaming.anchor.view.AnchorViewHost,
        com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
        com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
        com.dalveren.live.livestreaming.feature.ads.AdsHost {

    public ProductDialog productDialog;
    public AnchorComponent anchorManager;
    public com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding binding;
    public com.dalveren.liveimsdk.executor.TaskExecutor executor;
    public com.dalveren.live.livestreaming.anchor.coin.CoinController coinController;
    public boolean coStreamActive = false;
    public String pendingFromValue = "";
    public com.dalveren.live.livestreaming.anchor.auction.AuctionController auctionController;
    public com.dalveren.live.livestreaming.anchor.luckydraw.LuckyDrawController luckyDrawController;
    public com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsView pollingSettings;
    public com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager smartPromotion;
    public boolean isReady = false;

    public RoundCommonBubbleView bubbleView;
    public RoundCommonBubbleView secondaryBubbleView;
    public RoundCommonBubbleView tipBubbleView;
    public RoundCommonBubbleView hintBubbleView;
    public RoundCommonBubbleView promptBubbleView;
    public com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel askHostViewModel;
    public Handler handler;
    public boolean isLeaderBoardOpen;
    public final ConcurrentHashMap<Long, com.dalveren.sz.mediasdk.load.LoadTask<SSZStickerListResponse>> stickerListLoaders = new ConcurrentHashMap<>();
    public ArrayList<String> pendingTags = new ArrayList<>();
    public LinkedList<Runnable> pendingTasks = new LinkedList<>();
    public boolean isPaused = false;
    public Promise pendingPromise = null;
    public int retryCount = 0;
    public ProductTaskManager productTask = null;
    public final ArrayList pendingItems = new ArrayList<>();
    public FragmentManager.k fragmentCallbacks = new FragmentManager.k() {
        @Override
        public final void a(FragmentManager manager, Fragment fragment) {
            if (fragment == productDialog) {
                productDialog = null;
            }
        }
    };

    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorCoinsViewModel moderatorCoinsViewModel;
    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorViewModel moderatorViewModel;

    public com.dalveren.live.livestreaming.feature.ads.AdsController adsController;
    public AnchorPusher pusher;
    public CoStreamManager coStreamManager;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The counter is static and would otherwise carry over to the next anchor screen, so it is
        // reset on every destroy.
        StreamerToastView.shownCount = 0;

        if (productTask != null)
            productTask.cancel();

        // The fragment callbacks are unregistered only while this flag is on, and only if a
        // fragment manager is returned.
        if (AbTestConfig.isFragmentCallbacksEnabled()) {
            if (getSupportFragmentManager() != null) {
                getSupportFragmentManager().n0(fragmentCallbacks);
            }
        }

        LiveStreamingHolder.anchorCallback = null;

        // The live status is read once here and then used only by the data store check below.
        int liveSessionStatusValue = anchorManager.liveStatus;

        if (pendingTags != null) pendingTags.clear();

        if (pendingTasks != null) pendingTasks.clear();

        // Any failure while reaching the data store is swallowed, so the rest of the teardown
        // still runs.
        try {
            // The entry keyed by pendingFromValue is blanked only when the live status equals 17
            // and the key is non-empty. In every other case the stored value is left as it is.
            if (liveSessionStatusValue == 17 && !TextUtils.isEmpty(pendingFromValue)) {
                com.dalveren.sdk.modules.SdkModules modules = SdkRegistry.modules;
                if (modules != null) {
                    com.dalveren.navigator.routing.DataStoreHolder dataStoreHolder = modules.dataStoreHolder;
                    if (dataStoreHolder != null) {
                        ((com.dalveren.addon.datastore.DataStoreProvider) dataStoreHolder.provider)
                                .set(pendingFromValue, "", false);
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        LiveStreamingHolder.getInstance().getStore().clearCache();
        LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
        // The draft entries are removed with apply(), which writes asynchronously. A failure here
        // is only printed, so the release steps below still run.
        try {
            store.cacheRestored = false;
            com.dalveren.live.livewrapper.datastore.type.PreferenceEntry entry = store.draftEntry;
            entry.preferences.edit().remove(entry.key).apply();
            store.cachedItems.clear();
            com.dalveren.live.livewrapper.datastore.type.PreferenceRecord record = store.draftRecord;
            record.preferences.edit().remove(record.key).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MediaEffectManager.getInstance().setScene(3);
        MediaEffectManager.getInstance().release();
        coStreamActive = false;
        // BubbleManager is a shared instance reached through getInstance(), so its queue, pending
        // callbacks and current bubble are reset here rather than left for the next screen.
        BubbleManager bubbleManager = BubbleManager.getInstance();
        bubbleManager.bubbles.clear();
        Handler bubbleHandler = bubbleManager.handler;
        if (bubbleHandler != null) {
            bubbleHandler.removeCallbacksAndMessages(null);
        }
        bubbleManager.currentBubble = null;
        bubbleManager.showing = false;
        // This drops every pending runnable on the main handler, including a delayed
        // setRnViewVisible retry, so none of them runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);

        reportGeneralAction(GeneralAction.ACTION_CANCEL.getValue());
        reportGeneralAction(GeneralAction.ACTION_DISCONNECTED_ACTIVE.getValue());
        reportGeneralAction(GeneralAction.ACTION_LEAVE_ROOM.getValue());

        // Stop is called before release, and the pending co-stream request is cancelled
        // afterwards.
        coStreamManager.stop();
        coStreamManager.release();
        NetworkTask coStreamTask = coStreamManager.requestTask;
        if (coStreamTask != null) {
            coStreamTask.cancel();
        }

        LiveLog.info("close and exit live");
        // Pushing is stopped before the camera preview is stopped and the push manager is
        // destroyed.
        pusher.stopPush();
        LivePushManager pushManager = pusher.pushManager;
        if (pushManager != null) {
            pushManager.stopCameraPreview(true);
        }
        if (pusher.pushManager != null) {
            // Destroy and release are guarded, so the listener below is cleared even if either of
            // them throws.
            try {
                pusher.pushManager.onDestory();
                pusher.pushManager.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            pusher.pushManager.setLivePusherListener(null);
        }
        Handler pusherHandler = pusher.handler;
        if (pusherHandler != null) {
            pusherHandler.removeCallbacksAndMessages(null);
        }
        com.dalveren.live.livestreaming.anchor.pusher.urlmanager.PushUrlManager urlManager = pusher.urlManager;
        if (urlManager != null) {
            NetworkTask fetchTask = urlManager.fetchTask;
            if (fetchTask != null) {
                fetchTask.cancel();
            }
            NetworkTask reportTask = urlManager.reportTask;
            if (reportTask != null) {
                reportTask.cancel();
            }
        }
        pusher.pushing = false;
        pusher.pendingConfig = null;

        binding.headerView.presenter.requestTask.cancel();
        anchorManager.timer.cancel();
        anchorManager.poller.stop();
        Handler liveInfoHandler = binding.liveInfoView.handler;
        if (liveInfoHandler != null) {
            liveInfoHandler.removeCallbacksAndMessages(null);
        }
        com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter danmakuPresenter = binding.danmakuView.presenter;
        Animator animator = danmakuPresenter.animator;
        if (animator != null) {
            // The listeners are removed before cancel(), because cancelling an Animator notifies
            // its listeners of cancel and end, and those must not reach a torn-down view.
            animator.removeAllListeners();
            danmakuPresenter.animator.cancel();
        }
        danmakuPresenter.running = false;
        getOverlayView().release();
        anchorManager.viewController.release();
        Handler anchorHandler = anchorManager.handler;
        if (anchorHandler != null) {
            anchorHandler.removeCallbacksAndMessages(null);
        }
        binding.bottomPanel.release();
        com.dalveren.live.livestreaming.anchor.auction.AuctionRepository auctionRepository = auctionController.repository;
        auctionRepository.callback = null;
        auctionRepository.startTask.cancel();
        auctionRepository.endTask.cancel();
        auctionRepository.handler.removeCallbacksAndMessages(null);
        auctionController.items.clear();
        auctionController.records.clear();
        auctionController.listener = null;
        coinController.release();
        com.dalveren.live.livestreaming.anchor.polling.card.PollingCardPresenter pollingCard = pollingSettings.cardPresenter;
        pollingCard.createTask.cancel();
        pollingCard.endTask.cancel();
        pollingCard.stopTimer();
        pollingCard.removeCallbacks();
        pollingCard.dismiss();
        pollingSettings.polls.clear();
        luckyDrawController.release();
        AnchorProductShowView productShowView = binding.productShowView;
        // This is a static field, and clearing it keeps the listener from outliving this activity.
        CoinPanelState.listener = null;
        NetworkTask productShowTask = productShowView.requestTask;
        if (productShowTask != null) {
            productShowTask.cancel();
        }
        // Load targets are released only while the view's activity is still valid. The list is
        // copied first so that a release which changes it cannot break the loop. It is cleared in
        // either case.
        if (!ActivityUtils.isInvalid(ActivityUtils.getActivity(productShowView.getContext()))) {
            for (Object target : new ArrayList<>(productShowView.loadingTargets)) {
                LiveStreamingHolder.getServiceProvider().forContext(productShowView.getContext()).release(target);
            }
        }
        productShowView.loadingTargets.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (moderatorCoinsViewModel != null) {
            moderatorCoinsViewModel.release();
        }
        if (moderatorViewModel != null) {
            moderatorViewModel.release();
        }

        // These statics belong to no single screen, so they are reset here to keep state from
        // leaking into the next anchor session.
        com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState.showing = false;
        com.dalveren.live.livestreaming.feature.moderator.dialog.ModeratorDialogState.pendingDialogs.clear();

        com.dalveren.live.livestreaming.common.priority.PriorityManager.clear();

        com.dalveren.live.livestreaming.util.LiveTaskScheduler.reset();

        if (executor != null) {
            executor.shutdown();
        }
        if (this.rnPageManager != null) {
            this.rnPageManager.detachContainer(this.binding.rnContainer);
            this.rnPageManager.destroy();
        }
        StreamingSession.getInstance().anchorActive = false;
        unregisterReceiver(trackReporter);
        com.dalveren.live.livestreaming.sztracking.LiveTracker.getInstance().removeLiveInfo(liveInfo);
        // These static callbacks are nulled so that the holders no longer point at this destroyed
        // activity.
        ShopeeRegionUtils.callback = null;
        LiveStreamingHolder.roomCallback = null;
        LiveStreamingHolder.eventCallback = null;
        LiveStreamingHolder.detach(this);
        RouteNavigator.setPageCallback(null, getSessionId(), getReactTag());
        RouteNavigator.removePage(getSessionId(), getReactTag());
        try {
            // Each element must be a WeakReference to an Activity, and every one still valid is
            // finished. If a cast or finish throws, the remaining entries are skipped and the list
            // is not cleared.
            if (pendingItems.size() > 0) {
                for (int i = 0; i < pendingItems.size(); i++) {
                    Reference item = (WeakReference) pendingItems.get(i);
                    if (item != null) {
                        Activity activity = (Activity) item.get();
                        if (!ActivityUtils.isInvalid(activity)) {
                            activity.finish();
                        }
                    }
                }
                pendingItems.clear();
            }
        } catch (Throwable ignored) {

        }
        getApplication().unregisterActivityLifecycleCallbacks(addMessage);
        stickerListLoaders.clear();
        try {
            // A failure here is logged and not rethrown, so the flags and the ads cleanup below
            // still run.
            PerfTrackingManager.clearSession(getSessionId());
        } catch (Throwable e) {
            LiveLog.error(e, "clearSession");
        }
        LiveWrapperManager.isAnchorLive = false;
        if (adsController != null) {
            LiveLogCategory.Ads.log(com.dalveren.live.livestreaming.feature.ads.AdsLogs.DESTROY);
            com.dalveren.live.livestreaming.feature.ads.AdsHost adsHost = adsController.host;
            // The showing flag is cleared on the live state when one is found for the host. Only
            // otherwise is the session-wide flag cleared.
            if (adsHost != null) {
                com.dalveren.live.livestreaming.util.LiveState liveState =
                        ActivityUtils.getLiveState((LiveStreamingAnchorActivity) adsHost);
                if (liveState != null) {
                    liveState.adsShowing = false;
                } else {
                    StreamingSession.adsVisible = false;
                }
            }
            adsController.active = false;
            adsController.startTime = -1L;
            // Both the show and the hide runnables are removed, so neither can fire after destroy.
            adsController.getHandler().removeCallbacks(adsController.getShowRunnable());
            adsController.showTime = -1L;
            adsController.hideTime = -1L;
            adsController.getHandler().removeCallbacks(adsController.getHideRunnable());
        }
    }

    /**
     * On pause.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (this.rnPageManager != null) {
            this.rnPageManager.pause();
        }

        // isReady is true only between onResume and onPause.
        this.isReady = false;
    }

    /**
     * Request permission result, permission will use media sdk
     *
     * @param requestCode  request code
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MediaEffectManager effectManager = MediaEffectManager.getInstance();
        boolean handled;
        try {
            // 16056 is the request code of the media SDK's permission requests
            handled = effectManager.effectHelper != null && requestCode == 16056;
            if (handled) {
                PermissionRequest.onRequestPermissionsResult(permissions, grantResults);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            handled = false;
        }
        // When the media SDK path handles the result, super is skipped. If that path throws, super
        // receives the result instead.
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean firstResume = true;

    /**
     * On resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The first resume after creation is skipped, so anchorManager.resume runs only on later
        // resumes.
        if (!firstResume) {
            anchorManager.resume(this);
        }

        // With the flag on, the manager is created on demand and the container is re-attached on
        // every resume.
        if (AbTestConfig.rnPageEnabled) {
            if (this.rnPageManager == null) {
                this.rnPageManager = new com.dalveren.live.livestreaming.audience.rnpage.RnPageManager();
            }
            this.rnPageManager.attachContainer(this.binding.rnContainer, this);
        }


        // This also resumes a manager that was created by showRnView while the flag is off.
        if (this.rnPageManager != null) {
            this.rnPageManager.resume();
        }

        firstResume = false;
        this.isReady = true;

        // The leaderboard flag is reset on every resume.
        this.isLeaderBoardOpen = false;
    }

    @Override
    public final void onCloseMessage(String arg) {
        try {
            JsonObject obj = JsonParser.parseString(arg).getAsJsonObject();
            // closeRequested holds the negation of the "close" field. On any parse failure the
            // previous value is kept.
            this.closeRequested = !obj.r("close").b();

        } catch (Throwable ignored) {
        }
    }

    public boolean closeRequested;

    public LiveInfoEntity liveInfo;
    public com.dalveren.livetechtrackreport.TrackReportReceiver trackReporter;

    /**
     * An existing liveInfo is reused and only its ids are overwritten. The host uid and live type
     * are applied in both cases.
     */
    public final void applyLiveInfo(long mSessionId, long mRoomId, long hostUid) {
        if (liveInfo == null) {
            liveInfo = new LiveInfoEntity(mSessionId, mRoomId);
        } else {
            liveInfo.mSessionId = mSessionId;
            liveInfo.mRoomId = mRoomId;
        }
        liveInfo.setHostUid(hostUid);
        liveInfo.setLiveType(com.dalveren.live.livestreaming.sztracking.TrackingTypes.LiveType.Anchor.getValue());

        // The push manager gets its own entity for the same session and room. That entity is
        // checked for null before the host uid is set on it.
        if (pusher != null) {
            final ILivePusherManangerReport sdPusherManager = pusher.pushManager;

            if (sdPusherManager != null) {
                sdPusherManager.createLiveInfoEntity(mSessionId, mRoomId);
                LiveInfoEntity entity = pusher.pushManager.mSZLiveTechLiveInfoEntity;
                if (entity != null) {
                    entity.setHostUid(hostUid);
                }
            }

            int mLiveType = com.dalveren.live.livestreaming.sztracking.TrackingTypes.LiveType.Anchor.getValue();
            ILivePusherManangerReport reportManager = pusher.pushManager;
            if (reportManager != null) {
                reportManager.setReportLiveType(mLiveType);
            }
        }
    }

    public com.dalveren.live.livestreaming.audience.rnpage.RnPageManager rnPageManager;

    @Override
    public final void setRnViewVisible(String arg, Promise promise) {
        // With no rnPageManager the call does nothing. Parse errors are not caught here and go to
        // the caller.
        if (null != rnPageManager) {
            JsonObject jsonObject = JsonParser.parseString(arg).getAsJsonObject();
            int reactTag = jsonObject.r("reactTag").getAsInt();
            boolean show = jsonObject.r("show").b();

            String from = "";
            if (jsonObject.r("from") != null) {
                from = jsonObject.r("from").getAsString();
            }

            if (show) {
                // While any panel is showing, a smart-promotion-bonus request is retried every
                // 2500 ms until no panel is showing. Any other request hides the page instead.
                if (isAnyPanelShowing()) {
                    if (TextUtils.equals(from, "smart-promotion-bonus")) {
                        mainHandler.postDelayed(() ->
                                setRnViewVisible(arg, promise), 2500);
                    } else {
                        rnPageManager.hidePage(this.binding.rnContainer, reactTag);
                    }
                    return;
                }
                boolean canShowRnPage = rnPageManager.showPage(reactTag);
                boolean promotionResolved = false;
                // The promise is resolved here only for the smart promotion's reactTag, with error
                // 0 and data {reactTag, show: true}. Promises for other tags are not resolved by
                // this method.
                if (smartPromotion != null && reactTag == smartPromotion.reactTag && promise != null) {
                    smartPromotion.rnShown = true;

                    RNDataResponse response = new RNDataResponse();
                    response.setError(0);//status ok
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("reactTag", reactTag);
                    data.put("show", true);
                    response.setData(data);
                    promise.resolve(GsonHolder.gson.p(response));

                    promotionResolved = true;
                }

                // The keyboard is set to hidden with adjust-resize only when the page was shown
                // and the promotion promise was resolved. In every other case the input mode is
                // reset.
                if (canShowRnPage && promotionResolved) {
                    try {
                        Window window = getWindow();
                        if (window != null) {
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                    } catch (Throwable ignored) {
                    }
                } else {
                    resetSoftInputMode();
                }
            } else {
                rnPageManager.hidePage(this.binding.rnContainer, reactTag);

                // On hide, the input mode is reset only for requests from smart-promotion-bonus.
                if (TextUtils.equals(from, "smart-promotion-bonus") ) {
                    resetSoftInputMode();
                }
            }
        }
    }

    public RoundCommonBubbleLayout bubbleLayout = null;

    /**
     * The stub is inflated on the first call only, and the inflated layout is cached for every
     * later call.
     */
    public final RoundCommonBubbleLayout getBubbleLayout() {
        if (bubbleLayout == null) {
            bubbleLayout = (RoundCommonBubbleLayout) binding.bubbleStub.inflate();
        }
        return bubbleLayout;
    }

    @Override
    public final void showRnView(String moduleName, JsonObject props) {

        // Unlike onResume, this creates the manager whether or not the RN page flag is on.
        if (this.rnPageManager == null) {
            this.rnPageManager = new com.dalveren.live.livestreaming.audience.rnpage.RnPageManager();
        }

        try {
            // The native item bag is used only when its flag is on and the module name matches
            // exactly. Any other module opens as a plain RN page.
            if (AbTestConfig.nativeItemBagEnabled
                    && TextUtils.equals(moduleName, "@shopee-rn/live-alpha/STREAMER_ITEM_BAG")) {
                com.dalveren.live.livestreaming.audience.psp.IHideRnViewCallback callback =
                        new com.dalveren.live.livestreaming.audience.psp.IHideRnViewCallback() {
                    @Override
                    public void onHide() {
                        // A pending promise is handed over together with retryCount and then
                        // cleared. With no pending promise, the hide is only recorded in isPaused.
                        if (pendingPromise != null && rnPageManager != null) {
                            androidx.constraintlayout.widget.i.c0(pendingPromise, retryCount);
                            pendingPromise = null;
                        } else {
                            isPaused = true;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (rnPageManager != null) {
                            rnPageManager.closeCurrentPage(binding.rnContainer);
                        }
                    }
                };
                com.dalveren.live.livestreaming.feature.product.StreamerItemBagView productItem =
                        new com.dalveren.live.livestreaming.feature.product.StreamerItemBagView(this);
                productItem.setClickable(true);
                productItem.setIHideRnViewCallback(callback);
                // Tapping the native view opens the same module as an RN page with empty props.
                productItem.setOnClickListener(v -> {
                    LiveStreamingHolder.getServiceProvider().forContext(this)
                            .openRNPage("@shopee-rn/live-alpha/STREAMER_ITEM_BAG", new JsonObject());
                });
                this.rnPageManager.showPageWithNativeView(this, this.binding.rnContainer, moduleName, props, productItem, false);
            } else {
                this.rnPageManager.openPage(this, this.binding.rnContainer, moduleName, props);
            }
        } catch (Throwable ignored) {
        }
    }
}
