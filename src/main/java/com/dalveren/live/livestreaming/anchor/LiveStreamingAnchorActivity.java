package com.dalveren.live.livestreaming.anchor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.Promise;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.base.BaseLiveActivity;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListSuccess;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectApiRepository;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel;
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Anchor-side live streaming screen. It implements the host and listener interfaces its features
 * call back into, and it owns the magic-panel tracking and the media-effect resource loading shown
 * here.
 */
public class LiveStreamingAnchorActivity extends BaseLiveActivity
        implements com.dalveren.live.livestreaming.anchor.view.AnchorView, AnchorCoinView.CoinListener,
        com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialog.Callback,
        com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher.PushListener,
        AnchorHost, com.dalveren.live.livestreaming.feature.title.TitleView.Listener, AnchorEventReceiver,
        com.dalveren.live.livestreaming.feature.panel.view.PanelView.Listener,
        com.dalveren.live.livestreaming.common.bubble.BubbleManager.Listener, AnchorEventHandler.Callback,
        com.dalveren.live.livewrapper.bridge.BridgeHost,
        com.dalveren.react.sdk.activity.ReactActivityHost, com.dalveren.sdk.modules.ui.react.ReactUiHost,
        com.dalveren.live.livestreaming.anchor.view.AnchorViewHost,
        com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost,
        com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost,
        com.dalveren.live.livestreaming.feature.ads.AdsHost {

    public final ArrayList cachedList = new ArrayList<>();

    // Drops the product dialog reference once its fragment goes away.
    public FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public final void a(FragmentManager manager, Fragment fragment) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            // Compares by reference, so only the exact dialog instance held in productDialog
            // clears the field.
            if (fragment == activity.productDialog) {
                activity.productDialog = null;
            }
        }
    };

    public static final int ACTIVITY_FLAG;

    public RoundCommonBubbleView moderatorBubble;
    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorCoinsViewModel moderatorCoinsViewModel;
    public com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorViewModel moderatorViewModel;
    public com.dalveren.live.livestreaming.feature.ads.AdsController adsController;
    public com.dalveren.live.livestreaming.databinding.LiveStreamingAnchorBinding binding;
    public com.dalveren.liveimsdk.executor.TaskExecutor executor;
    public LiveInfoEntity liveInfo;
    public com.dalveren.live.livestreaming.feature.share.ShareManager shareManager;
    public SSZCloudVideoView cloudVideoView;
    public boolean isLiveStarted;
    public boolean isLiveEnded;
    public com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper effectPanel;
    public RoundCommonBubbleView blockKeywordsBubble;
    public com.dalveren.sz.mediasdk.load.ResultCallback<ArrayList<SSZMediaMagicTable>> magicTabCallback;
    public RoundCommonBubbleView auctionBubble;
    public com.dalveren.sz.mediasdk.load.ResultCallback<ArrayList<SSZFilterTabModel>> filterTabCallback;
    public com.dalveren.sz.mediasdk.load.ResourceCallback resourceCallback;
    public com.dalveren.sz.mediasdk.load.ResultCallback<SSZStickerTabResponse> stickerTabCallback;
    public com.dalveren.sz.mediasdk.load.ResultCallback<List<SSZMediaEffectTextModel>> effectTextCallback;
    public LiveStreamingParam liveParam;
    public com.dalveren.livetechtrackreport.TrackReporter trackReporter;
    public com.dalveren.sdk.ui.UiHelper uiHelper;
    public com.dalveren.live.livestreaming.audience.rnpage.RnPageManager rnPageManager;
    public RoundCommonBubbleView voucherBubble;
    public View overlayView;
    public com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager smartPromotion;
    public RoundCommonBubbleView luckyDrawBubble;
    public com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher pusher;
    public com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog productDialog;
    public com.dalveren.live.livestreaming.anchor.AnchorManager anchorManager;
    public com.dalveren.live.livestreaming.anchor.auction.AuctionController auctionController;
    public Handler delayHandler;
    public AnchorEventHandler eventHandler;
    public com.dalveren.live.livestreaming.anchor.coin.CoinController coinController;
    public com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager coStreamManager;
    public com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsDialog pollingSettingsDialog;
    public com.dalveren.live.livestreaming.feature.costream.CoStreamState coStreamState;
    public com.dalveren.live.livestreaming.anchor.luckydraw.LuckyDrawController luckyDrawController;
    public com.dalveren.live.livestreaming.common.view.popup.CommonPopup popup;
    public com.dalveren.live.livestreaming.feature.luckydraw.vm.LuckyDrawViewModel luckyDrawViewModel;
    public RoundCommonBubbleView middleBubble;
    public com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView bottomBubble;
    public com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel voucherViewModel;
    public RoundCommonBubbleView productBubble;
    public com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardController leaderBoardController;
    public RoundCommonBubbleView keywordsBubble;
    public com.dalveren.live.livestreaming.feature.incentive.IncentiveViewModel incentiveViewModel;
    public RoundCommonBubbleView audioCallBubble;
    public com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel mediaEffectApi;
    public boolean firstResume = true;
    public boolean isBackground = false;
    public RoundCommonBubbleLayout bubbleLayout = null;
    public com.dalveren.live.livestreaming.common.view.NetStatusProvider netStatusProvider = new com.dalveren.live.livestreaming.common.view.NetStatusProvider();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isCoStreaming = false;
    public boolean isFirstLoad = true;
    public boolean isFrontCamera = true;
    public boolean isMirrorEnabled = false;

    // Shows the audience video again and clears its loading states.
    public final Runnable showAudienceVideoRunnable = new Runnable() {
        @Override
        public final void run() {
            View videoView = LiveStreamingAnchorActivity.this.binding.videoLayout.getAudienceVideoContainer().videoView;
            // The video view can be null. The connect and wrap loading flags below are cleared
            // even then.
            if (videoView != null) {
                // 0 is View.VISIBLE.
                videoView.setVisibility(0);
            }
            LiveStreamingAnchorActivity.this.binding.videoLayout.getAudienceVideoContainer().setConnectLoadingStatus(false);
            LiveStreamingAnchorActivity.this.binding.videoLayout.getAudienceVideoContainer().setWrapLoadingStatus(false);
        }
    };

    public String pendingTag = "";
    public boolean isStopping = false;
    public boolean hasShownGuide = false;
    public final AnchorActionTask U0 = new AnchorActionTask(this, 0);
    public boolean isEffectLoaded = false;
    public final ConcurrentHashMap<Long, com.dalveren.sz.mediasdk.load.ResultCallback<SSZStickerListResponse>> stickerListCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, Integer> stickerListOffsets = new ConcurrentHashMap<>();
    public HashSet<String> exposedMagicKeys = new HashSet<>();
    public HashSet<String> exposedMagicTabIds = new HashSet<>();
    public ArrayList<String> pendingMessageList = new ArrayList<>();
    public LinkedList<Runnable> pendingRunnables = new LinkedList<>();
    public boolean isPaused = false;
    public boolean isRnReady = false;
    public Promise pendingPromise = null;
    public int reconnectCount = 0;
    public com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager productTask = null;
    public int currentPanelType = 0;
    public com.dalveren.live.livestreaming.common.view.dialog.CommonDialog dialog = null;
    public long lastClickTime = 0L;

    /**
     * Turns magic panel events into tracking calls. Effect and tab impressions are reported once
     * each, using exposedMagicKeys and exposedMagicTabIds as the seen-sets.
     */
    public com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback magicPanelCallback = new com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback() {
        @Override
        public final void onPanelHide() {
            // Both seen-sets are emptied when the panel hides, so the next time it opens every tab
            // and effect is reported again.
            LiveStreamingAnchorActivity.this.exposedMagicTabIds.clear();
            LiveStreamingAnchorActivity.this.exposedMagicKeys.clear();
            LiveStreamingAnchorActivity.setMagicPanelShowing(LiveStreamingAnchorActivity.this, false);
        }

        @Override
        public final void onPanelShow() {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            BaseLiveActivity danmakuService = activity.danmakuTaskService;
            boolean isPreview = activity.binding.previewLayout.isInPreview();
            // The page name depends on whether the preview layout is active. The same choice is
            // repeated in every tracking call below.
            String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.get().streamingId);
            params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.get().shopId);
            com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
            viewedObjects.add(params);
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            data.add("viewed_objects", viewedObjects);
            com.dalveren.live.livestreaming.feature.tracking.TrackingHelper.track(danmakuService, "impression", str, "magic_panel", "", data);
            LiveStreamingAnchorActivity.setMagicPanelShowing(LiveStreamingAnchorActivity.this, true);
        }

        @Override
        public final void onMagicItemExposed(com.dalveren.sz.mediasdk.live.pub.entity.MagicItem magicItem) {
            // A null item is ignored and nothing is tracked.
            if (magicItem != null) {
                com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion tracker = com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion;
                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                tracker.trackMagicItem(activity.danmakuTaskService, activity.binding.previewLayout.isInPreview(), magicItem.getTabName(), magicItem.getMagicId(), magicItem.hasDownloaded(),
                        magicItem.getPosition(), false);
            }
        }

        @Override
        public final void onMagicItemClicked(com.dalveren.sz.mediasdk.live.pub.entity.MagicItem magicItem) {
            com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion tracker = com.dalveren.live.livestreaming.feature.mediaeffect.track.MediaEffectTracker.Companion;
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            tracker.trackMagicItem(activity.danmakuTaskService, activity.binding.previewLayout.isInPreview(), magicItem.getTabName(), magicItem.getMagicId(), magicItem.hasDownloaded(),
                    magicItem.getPosition(), true);
        }

        @Override
        public final void onMagicEffectExposed(SSZMediaMagicEffectEntity effectTable) {
            if (effectTable != null) {
                // The dedup key joins tab id and magic id, e.g. tab "3" and magic "17" give
                // "3_17". The same magic id in a different tab counts as a separate exposure.
                String key = effectTable.getTabId() + "_" + effectTable.getMagicId();
                // Each key is reported only once until the set is cleared, either on a tab
                // selection or when the panel hides.
                if (!LiveStreamingAnchorActivity.this.exposedMagicKeys.contains(key)) {
                    LiveStreamingAnchorActivity.this.exposedMagicKeys.add(key);
                    LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                    BaseLiveActivity danmakuService = activity.danmakuTaskService;
                    boolean isPreview = activity.binding.previewLayout.isInPreview();
                    String tabName = effectTable.getTabName();
                    String magicId = effectTable.getMagicId();
                    boolean hasDownloaded = effectTable.hasDownloaded();
                    int location = effectTable.getLocation();
                    String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                    params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.get().streamingId);
                    params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.get().shopId);
                    params.addProperty("magic_type", tabName);
                    params.addProperty("magic_id", magicId);
                    params.addProperty("is_downloaded", hasDownloaded);
                    params.addProperty("location", location);
                    com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
                    viewedObjects.add(params);
                    com.google.gson.JsonObject alteredPairs = new com.google.gson.JsonObject();
                    alteredPairs.add("viewed_objects", viewedObjects);
                    // Impressions wrap their fields in a one-element "viewed_objects" array. The
                    // apply event below sends the fields flat instead.
                    com.dalveren.live.livestreaming.feature.tracking.TrackingHelper.track(danmakuService, "impression", str, "magic_panel", "magic",
                            alteredPairs);
                }
            }
        }

        @Override
        public final void onMagicApplied(com.dalveren.sz.mediasdk.live.pub.entity.MagicItem magicTable, boolean applied) {
            if (magicTable == null) {
                return;
            }
            // Only the applied case is tracked. A call with applied == false does nothing.
            if (applied) {
                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                BaseLiveActivity danmakuService = activity.danmakuTaskService;
                boolean isPreview = activity.binding.previewLayout.isInPreview();
                String tabName = magicTable.getTabName();
                String magicId = magicTable.getMagicId();
                int position = magicTable.getPosition();
                String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.get().streamingId);
                params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.get().shopId);
                params.addProperty("magic_type", tabName);
                params.addProperty("magic_id", magicId);
                params.addProperty("location", position);
                com.dalveren.live.livestreaming.feature.tracking.TrackingHelper.track(danmakuService, "action_apply_magic", str, "", "", params);
            }
        }

        @Override
        public final void onHideTip() {
            com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper tipHelper = LiveStreamingAnchorActivity.this.effectPanel;
            if (tipHelper != null) {
                tipHelper.hideTip();
            }
        }

        @Override
        public final void onTabExposed(int position, SSZMediaMagicTable data) {
            if (data != null) {
                data.getMagicTabId();
                // Tab impressions are deduplicated by tab id. Unlike effect keys, they are cleared
                // only when the panel hides, not on a tab switch.
                if (!LiveStreamingAnchorActivity.this.exposedMagicTabIds.contains(data.getMagicTabId())) {
                    LiveStreamingAnchorActivity.this.exposedMagicTabIds.add(data.getMagicTabId());
                    LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                    BaseLiveActivity danmakuService = activity.danmakuTaskService;
                    boolean isPreview = activity.binding.previewLayout.isInPreview();
                    String magicName = data.getMagicName();
                    String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                    com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                    params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.get().streamingId);
                    params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.get().shopId);
                    params.addProperty("magic_type", magicName);
                    params.addProperty("location", position);
                    com.google.gson.JsonArray viewedObjects = new com.google.gson.JsonArray();
                    viewedObjects.add(params);
                    com.google.gson.JsonObject alteredPairs = new com.google.gson.JsonObject();
                    alteredPairs.add("viewed_objects", viewedObjects);
                    com.dalveren.live.livestreaming.feature.tracking.TrackingHelper.track(danmakuService, "impression", str, "magic_panel",
                            "magic_tab", alteredPairs);
                }
            }
        }

        @Override
        public final void onTabSelected(int position, SSZMediaMagicTable data, boolean isScrolled) {
            if (data != null) {
                // Switching tabs clears the effect seen-set, so effects in a tab are reported
                // again each time it is selected. Tab impressions are left untouched.
                LiveStreamingAnchorActivity.this.exposedMagicKeys.clear();
                LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
                BaseLiveActivity danmakuService = activity.danmakuTaskService;
                boolean isPreview = activity.binding.previewLayout.isInPreview();
                String magicName = data.getMagicName();
                String str = isPreview ? "streamer_streaming_preview" : "streamer_streaming_room";
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.addProperty("ctx_streaming_id", com.dalveren.live.livestreaming.util.StreamingSession.get().streamingId);
                params.addProperty("shop_id", com.dalveren.live.livestreaming.util.StreamingSession.get().shopId);
                params.addProperty("magic_type", magicName);
                params.addProperty("location", position);
                // isScrolled separates a swipe-driven selection from a direct tap.
                params.addProperty("trigger_mode", isScrolled ? "scroll" : "click");
                com.dalveren.live.livestreaming.feature.tracking.TrackingHelper.track(danmakuService, "click", str, "magic_panel", "magic_tab", params);
            }
        }

        @Override
        public final void onShowMessage(String content, boolean show) {
            // With show == true the text goes into the effect tip view. With show == false it is
            // shown as a toast instead.
            if (show) {
                // An empty or null message, or a missing tip helper, shows nothing in the tip
                // path.
                if (LiveStreamingAnchorActivity.this.effectPanel != null && !TextUtils.isEmpty(content)) {
                    LiveStreamingAnchorActivity.this.effectPanel.hideTip();
                    com.dalveren.live.livestreaming.feature.mediaeffect.view.MediaEffectTipHelper tipHelper = LiveStreamingAnchorActivity.this.effectPanel;
                    View tipView = tipHelper.tipView;
                    // The pending hide runnable is removed first. Without that, an earlier tip's
                    // timer could hide this new text before its four seconds are up.
                    if (tipView != null) {
                        // Blink the tip text for four seconds, then hide it.
                        tipView.removeCallbacks(tipHelper.hideTipRunnable);
                        tipHelper.tipView.setVisibility(0);
                        tipHelper.tipView.setText(content);
                        // Stops any blink still running, so the new one starts over instead of
                        // running on from a half-faded state.
                        if (tipHelper.tipAnimator.isRunning()) {
                            tipHelper.tipAnimator.cancel();
                        }
                        // Alpha holds at full for the first half of each pass, then fades to 0.2.
                        ValueAnimator animator = ObjectAnimator.ofFloat(tipHelper.tipView, View.ALPHA, new float[]{1.0F, 1.0F, 0.2F});
                        // 2 is ValueAnimator.REVERSE, so the passes alternate between fading out
                        // and fading back in.
                        animator.setRepeatMode(2);
                        // A repeat count of 4 means 5 passes in total.
                        animator.setRepeatCount(4);
                        tipHelper.tipAnimator.playTogether(animator);
                        // 4000 / 5 = 800 ms per pass, so 5 passes last 4000 ms. This matches the
                        // hide delay below. Change the two together.
                        tipHelper.tipAnimator.setDuration(4000L / 5);
                        tipHelper.tipAnimator.start();
                        tipHelper.tipView.setVisibility(0);
                        tipHelper.tipView.postDelayed(tipHelper.hideTipRunnable, 4000L);
                    }
                }
            } else {
                ToastUtils.show(LiveStreamingAnchorActivity.this.danmakuTaskService, content);
            }
        }
    };

    /**
     * Serves the media SDK's requests for magic tab and item lists by calling the media-effect API
     * repository. The load lifecycle callbacks are no-ops.
     */
    public com.dalveren.sz.mediasdk.load.MediaResourceLoadListener mediaResourceLoadListener = new com.dalveren.sz.mediasdk.load.MediaResourceLoadListener() {
        @Override
        public final void loadMagicItemList(String tabId, int startIndex, int pageSize, int scene, SSZMediaSDKDeviceInfo info,
                com.dalveren.sz.mediasdk.load.ItemListCallback callback) {
            // Without device info no request is sent and the callback is never invoked.
            if (info == null) {
                return;
            }
            int osType = info.getOsType();
            String systemVersion = String.valueOf(info.getSystemVersion());
            int performance = info.getPerformance();
            String mediaSDKVersion = info.getMediaSDKVersion();
            String mmuVersion = info.getMmuVersion();
            String model = info.getModel();
            // TextUtils.isEmpty covers both null and "". In either case the device model from
            // DeviceUtils is sent instead.
            String deviceModel = TextUtils.isEmpty(model) ? com.dalveren.live.livestreaming.util.DeviceUtils.deviceModel : model;
            com.dalveren.live.livestreaming.base.mvvm.BaseViewModel viewModel = LiveStreamingAnchorActivity.this.mediaEffectApi;
            long magicTabId = com.dalveren.live.livestreaming.util.NumberUtils.toLong(tabId);
            // The caller's callback reaches the result only through these handlers. They are
            // wrapped with the tab id so each response is matched to the tab it was requested for.
            MagicItemListSuccessHandler successHandler = new MagicItemListSuccessHandler(this, callback);
            MagicItemListErrorHandler errorHandler = new MagicItemListErrorHandler(this, callback);
            MediaEffectApiRepository repository = (MediaEffectApiRepository) viewModel.getRepository();
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListSuccess onSuccess = new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListSuccess(successHandler,
                    magicTabId);
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListFailure onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListFailure(errorHandler,
                    magicTabId);
            // Any throwable raised while building or sending the request is swallowed. In that
            // case the callback is not invoked.
            try {
                com.dalveren.live.network.flowadapter.NetworkFlow<com.dalveren.live.network.retrofit.entity.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicItemListEntity>> request = repository.getApiService()
                        .getMagicItemList(magicTabId, 0, 200, osType, systemVersion, mediaSDKVersion, deviceModel, performance, 2, mmuVersion);
                com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, request, null,
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListSuccessCallback(onSuccess),
                        new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicItemListFailureCallback(onError), null, 0L, 0L, 0L, 996);
            } catch (Throwable ignored) {}
        }

        @Override
        public final void loadMagicTabList(int startIndex, int pageSize, int scene, SSZMediaSDKDeviceInfo info,
                com.dalveren.sz.mediasdk.load.ResultCallback<ArrayList<SSZMediaMagicTable>> callback) {
            com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel viewModel = LiveStreamingAnchorActivity.this.mediaEffectApi;
            // With no view model no request is sent, but the callback is still stored below.
            if (viewModel != null) {
                MediaEffectApiRepository repository = (MediaEffectApiRepository) viewModel.getRepository();
                // The tab list handlers receive the view model, not the callback. magicTabCallback
                // is the field through which this callback can be reached when results arrive.
                MagicTabListSuccess onSuccess = new MagicTabListSuccess(viewModel);
                com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListFailure onError = new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListFailure(viewModel);
                try {
                    com.dalveren.live.network.flowadapter.NetworkFlow<com.dalveren.live.network.retrofit.entity.BaseResponse<com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicTabListEntity>> request = repository.getApiService()
                            .getMagicTabList(0, 200);
                    com.dalveren.live.livestreaming.base.network.NetworkRequester.request(repository, request, null,
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListSuccessCallback(onSuccess),
                            new com.dalveren.live.livestreaming.feature.mediaeffect.network.MagicTabListFailureCallback(onError), null, 0L, 0L, 0L, 996);
                } catch (Throwable ignored) {}
            }
            // Each call overwrites the stored callback, so only the most recent caller is kept.
            LiveStreamingAnchorActivity.this.magicTabCallback = callback;
        }

        @Override
        public final void onLoadStarted() {}

        @Override
        public final void onLoadCancelled() {}

        @Override
        public final void onLoadReleased() {}
    };
}
