package com.dalveren.live.livestreaming.anchor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import com.beetalklib.network.file.scheduler.ShowableTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.facebook.ShowablePanel;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.auction.AuctionController;
import com.dalveren.live.livestreaming.anchor.auction.AuctionSettingsFragment;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinController;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinGuidanceView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawController;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawSnapshotView;
import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardView;
import com.dalveren.live.livestreaming.anchor.polling.settings.view.PollingSettingsController;
import com.dalveren.live.livestreaming.anchor.pusher.LivePusher;
import com.dalveren.live.livestreaming.anchor.view.AnchorCleanableLayout;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewHost;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewListener;
import com.dalveren.live.livestreaming.anchor.view.LivePageBottomView;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.base.BaseDialogFragment;
import com.dalveren.live.livestreaming.base.mvvm.BaseMvvmDialogFragment;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.view.NetStatusViewController;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.ads.AdsHost;
import com.dalveren.live.livestreaming.feature.askhost.dialog.AskHostDialog;
import com.dalveren.live.livestreaming.feature.askhost.viewmodel.AskHostViewModel;
import com.dalveren.live.livestreaming.feature.bottomview.allpanel.AllPanelFragment;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialogFragment;
import com.dalveren.live.livestreaming.feature.luckydraw.LuckyDrawController;
import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.feature.moderator.auction.AuctionHost;
import com.dalveren.live.livestreaming.feature.moderator.coins.CoinsHost;
import com.dalveren.live.livestreaming.feature.panel.view.AnchorPanelFragment;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.product.view.optimization.dialog.ProductDialog;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.smartpromotion.SmartPromotionManager;
import com.dalveren.live.livestreaming.feature.title.TitleController;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.feature.voucher.view.VoucherStickerItemView;
import com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.network.executor.TaskExecutor;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.bridge.BridgeCallback;
import com.dalveren.livetechtrackreport.TrackReporter;
import com.dalveren.react.sdk.activity.ReactActivityHost;
import com.dalveren.sdk.modules.ui.react.ReactUiListener;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.sz.mediasdk.live.pub.SSZMediaStickerPanelManager;
import com.dalveren.sz.mediasdk.load.LoadTask;
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host activity for the anchor's live stream screen. It implements the listener and host
 * interfaces that its views, controllers and bridges call back into.
 */
public class LiveStreamingAnchorActivity extends BaseActivity implements AnchorViewListener,
        AnchorCoinView.ViewVisibilityCallback,
        DanmakuDialogFragment.OnDanmakuListener,
        LivePusher.PusherCallback,
        AnchorPageListener,
        TitleController.TitleListener,
        AnchorStateListener,
        AnchorPanelFragment.PanelListener,
        BubbleManager.BubbleListener, AnchorStatusPresenter.StatusView, BridgeCallback,
        ReactActivityHost, ReactUiListener, AnchorViewHost, CoinsHost, AuctionHost, AdsHost {

    public RoundCommonBubbleView blockKeywordsBubble;
    public ActivityLiveStreamingAnchorBinding binding;
    public ShareManager shareManager;
    /**
     * closeRequested, isLeaderBoardOpen and the bubble and panel state below all feed
     * isAnyPanelShowing.
     */
    public boolean closeRequested;
    public boolean isLeaderBoardOpen;
    public RoundCommonBubbleView voucherBubbleView;
    public RoundCommonBubbleView productBubbleView;
    public LiveStreamingParam liveParam;
    public TrackReporter trackReporter;
    public RnPageManager rnPageManager;
    public SmartPromotionManager smartPromotion;
    public RoundCommonBubbleView coinBubbleView;
    public LivePusher pusher;
    public ProductDialog productDialog;
    public AnchorManager anchorManager;
    public AuctionController auctionController;
    public AnchorStatusPresenter statusPresenter;
    public AnchorCoinController coinController;
    public CoStreamManager coStreamManager;
    public PollingSettingsController pollingSettings;
    public AnchorLuckyDrawController luckyDrawController;
    public RoundCommonBubbleView bubbleView;
    public AskHostViewModel askHostViewModel;
    public RoundCommonBubbleView rightBubbleView;
    public VoucherViewModel voucherViewModel;
    public RoundCommonBubbleView coStreamBubbleView;
    public RoundCommonBubbleView coStreamTitleBubbleView;
    public NetStatusViewController netStatusProvider = new NetStatusViewController();
    /**
     * Bound to the main looper, so posted runnables such as autoShowRunnable run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isAutoShowEnabled = true;
    /**
     * Starts empty and is replaced only by a non-empty key from setPendingKey.
     */
    public String pendingFromValue = "";
    public boolean isAnimating = false;
    /**
     * While false, isAnyPanelShowing reports true.
     */
    public boolean isReady = false;
    /**
     * Sticker list loaders keyed by a Long. A concurrent map allows access from more than one
     * thread.
     */
    public final ConcurrentHashMap<Long, LoadTask<SSZStickerListResponse>> stickerListLoaders = new ConcurrentHashMap<>();
    public HashSet<String> allowCheckMission = new HashSet<>();
    public boolean isFinishing = false;
    public boolean isPaused = false;
    public int likeCount = 0;
    public long lastTimestamp = 0L;
    /**
     * Posted by scheduleNextAutoShow to bring back product auto-show after a delay.
     */
    public final AnchorRunnable autoShowRunnable = new AnchorRunnable(this, 0);

    /**
     * One-shot completion callback that carries no result.
     */
    public interface AnchorCallback {
        void onComplete();
    }

    @Override
    public final void initView() {
        long sessionId = this.liveParam.getSessionId();
        applyLiveInfo(sessionId, -1L, 0L);
        AnchorManager anchorManager = this.anchorManager;
        LiveStreamingParam liveParam = this.liveParam;
        // This throws NullPointerException if anchorManager has not been assigned before initView
        // runs.
        Objects.requireNonNull(anchorManager);
        if (liveParam != null) {
            StreamingSession session = StreamingSession.getInstance();
            long paramSessionId = liveParam.getSessionId();
            long userId = ShopeeRegionUtils.getUserId();
            // The session singleton must be filled before the status request and the voucher load
            // further down, because both read the session id from StreamingSession rather than
            // from liveParam.
            session.sessionId = paramSessionId;
            session.userId = userId;
            StreamingSession.getInstance().productSelectUrl = liveParam.getProductSelectUrl();
        }
        // Perf fields are keyed by session id. The same id is also written as the streaming id
        // field.
        PerfTrackingManager.updateAnchorField(sessionId, PerfTrackingManager.AnchorField.ctx_streaming_id, sessionId);
        PerfTrackingManager.updateAnchorField(sessionId, PerfTrackingManager.AnchorField.streamer_id,
                ShopeeRegionUtils.getUserId());

        binding.livePageBottomView.setOnLiveBottomViewCallback(new LivePageBottomView.LiveBottomViewCallback() {

        });
        binding.livePageNavigationView.setOnNavigationCallback(new AnchorNavigationCallback(this));
        binding.anchorProductShowView.setVisibility(View.VISIBLE);
        binding.anchorProductShowView.setClickListener(new AnchorProductShowView.ClickListener() {

        });
        binding.liveEndView.setOnFinishAction(new AnchorFinishAction(this));
        AnchorInfoView anchorInfoView = binding.anchorInfoView;
        ScreenUtil.getStatusBarHeight(this, 0);
        DimenUtils.dpToPx(80.0F);
        Objects.requireNonNull(anchorInfoView);

        binding.publicScreenView.setDanmakuViewHeightCallback(new PublicScreenView.DanmakuHeightCallback() {
            @Override
            public final void onHeightChanged(int height) {
                LiveStreamingAnchorActivity.this.binding.publicScreenView.updateDanmakuHeight(height);
            }

            @Override
            public final void onLayoutChanged() {
                LiveStreamingAnchorActivity.updatePublicScreenLayout(LiveStreamingAnchorActivity.this);
            }
        });
        binding.publicScreenView.setCoStreamerCallback(new PublicScreenView.CoStreamerCallback() {
            @Override
            public final CoStreamMode getCallType() {
                LiveStreamingPreviewEntity entity = LiveStreamingAnchorActivity.this.anchorManager.previewEntity;
                if (entity != null) {
                    entity.getCostream_types();
                }
                return CoStreamMode.NONE;
            }

            @Override
            public final long getCoStreamUid() {
                return LiveStreamingAnchorActivity.this.getElapsedTime();
            }

            @Override
            public final void onCoStreamClick() {

            }
        });

        binding.publicScreenView.setShowDialogCallback(new PublicScreenView.ShowDialogCallback() {

            @Override
            public final void setProductDialog(ProductDialog productDialog) {
                LiveStreamingAnchorActivity.this.productDialog = productDialog;
            }

            @Override
            public final ProductDialog getProductDialog() {
                return LiveStreamingAnchorActivity.this.productDialog;
            }

            @Override
            public final AskHostDialog getAskHostDialog() {
                return null;
            }

            @Override
            public final void setAskHostDialog(AskHostDialog askHostDialog) {

            }
        });
        binding.publicScreenView.setHighLightCallback(new HighLightListener());
        binding.publicScreenView.setCheckFollowCallback(FollowCheckCallback.INSTANCE);
        binding.publicScreenView.setFragmentManager(getSupportFragmentManager());
        binding.publicScreenView.setHostId(ShopeeRegionUtils.getUserId());

        binding.livePageBottomView.setLivePageNavigationView(binding.livePageNavigationView);
        binding.livePageBottomView.setPublicScreenView(binding.publicScreenView);

        binding.voucherStickerView.setVoucherCallback(new VoucherStickerItemView.VoucherCallback() {
            @Override
            public final void onVoucherHidden() {
                // "-1" is what is passed when the sticker hides, so it stands for no voucher on
                // show.
                LiveStreamingAnchorActivity.this.binding.livePageBottomView.setShowVoucherId("-1");
            }

            @Override
            public final void onVoucherShown() {

            }
        });

        binding.touchLayout.setTouchListener(new PublicScreenTouchListener(this));
        binding.moreMenuMask.setOnClickListener(new HideMoreMenuListener(this, 0));
        binding.moreButton.setOnClickListener(new SessionClickListener(this, 0));
        binding.h5ActionButton.setOnClickListener(new H5ActionClickListener(this, 0));
        ClickUtils.setClickListener(binding.shareButton, new ShareClickListener(this, 0));
        // Net status display follows the global config flag and is shown only when enabled.
        netStatusProvider.setVisibility(LiveStreamingHolder.getInstance().getConfig().isNetStatusEnabled() ? View.VISIBLE : View.GONE);

        AnchorStatusPresenter statusPresenter = this.statusPresenter;
        Objects.requireNonNull(statusPresenter);
        long currentSessionId = StreamingSession.getInstance().sessionId;
        TaskExecutor executor = new TaskExecutor();
        AnchorStatusTask statusTask = statusPresenter.statusTask;
        String region = ShopeeRegionUtils.getRegion();
        AnchorStatusTask.Params params = new AnchorStatusTask.Params(currentSessionId, region);
        AnchorStatusCallback statusCallback = new AnchorStatusCallback(statusPresenter, executor);
        // Each call builds a fresh executor. A successful result goes to AnchorStatusCallback and
        // a failure to AnchorStatusErrorHandler, both bound to the same presenter.
        executor.execute(new TaskExecutor.Request<>(statusTask, params, statusCallback),
                new AnchorStatusErrorHandler(statusPresenter));

        // The ViewModels come from this activity's ViewModelStore, so get() returns the same
        // instance on later calls and it survives configuration changes.
        ViewModelProvider.AndroidViewModelFactory voucherFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        ViewModelStore voucherStore = getViewModelStore();
        (voucherViewModel = new ViewModelProvider(voucherStore, voucherFactory).get(VoucherViewModel.class))
                .loadVouchers(StreamingSession.getInstance().sessionId, true, null);
        // Observers are bound to this activity's lifecycle, so events stop being delivered once it
        // is destroyed.
        voucherViewModel.voucherEvent.getValue().observe(this, VoucherEventObserver.INSTANCE);
        ViewModelProvider.AndroidViewModelFactory askHostFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        ViewModelStore askHostStore = getViewModelStore();
        (askHostViewModel = new ViewModelProvider(askHostStore, askHostFactory)
                .get(AskHostViewModel.class)).questionData.observe(this, new AskHostDataObserver(this, 0));
        askHostViewModel.settingEvent.getValue().observe(this, new AskHostEventObserver(this, 0));
        askHostViewModel.getStatusData().observe(this, new AskHostStatusObserver(this, 0));

        binding.anchorCoinView.setViewVisibilityCallback(this);
        ActivityLiveStreamingAnchorBinding coinBinding = binding;
        AnchorCoinView anchorCoinView = coinBinding.anchorCoinView;
        AnchorCoinGuidanceView guidanceView = coinBinding.anchorCoinGuidanceView;
        LivePageBottomView bottomView = coinBinding.livePageBottomView;
        AnchorCoinController newCoinController = new AnchorCoinController(this, anchorCoinView, guidanceView,
                bottomView);
        coinController = newCoinController;
        // The session id is set right after construction so the controller's data refers to this
        // stream.
        newCoinController.dataModel.sessionId = sessionId;
        binding.livePageBottomView.setAnchorCoinsSettingEntrance(newCoinController);
        LiveStreamingAnchorPollingCardView pollingCardView = binding.pollingCardView;
        PollingSettingsController pollingController = pollingSettings = new PollingSettingsController(this,
                pollingCardView, sessionId);
        binding.livePageBottomView.setAnchorPollingSettingEntrance(pollingController);
        AnchorLuckyDrawSnapshotView snapshotView = binding.luckyDrawSnapshotView;
        luckyDrawController = new AnchorLuckyDrawController(this, sessionId, snapshotView);

        // This listener removes itself before acting, so the layout update runs only once, on the
        // first frame after the views are measured. Returning false cancels that frame's draw, so
        // the screen is drawn again with the updated layout.
        binding.publicScreenView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                LiveStreamingAnchorActivity.this.binding.publicScreenView.getViewTreeObserver().removeOnPreDrawListener(this);
                LiveStreamingAnchorActivity.updatePublicScreenLayout(LiveStreamingAnchorActivity.this);
                return false;
            }
        });
        binding.leaderBoardView.setLeaderBoardEntranceListener(new LeaderBoardEntranceListener(this));
        AnchorCleanableLayout cleanableLayout = binding.cleanableLayout;
        // The children are copied once, at init. Views added to cleanableLayout later are not in
        // cleanableViews.
        for (int index = 0; index < cleanableLayout.getChildCount(); index++) {
            cleanableLayout.cleanableViews.add(cleanableLayout.getChildAt(index));
        }
    }

    @Override
    public final boolean isFrontCamera() {
        // Without a pusher the camera is reported as front-facing.
        return null != pusher ? pusher.isFrontCamera() : true;
    }

    @Override
    public final void setPendingKey(String type) {
        // The body must be a JSON object with a string "key". Malformed JSON, a non-object or a
        // missing key throws. An empty key keeps the previous pendingFromValue.
        JsonObject body = JsonParser.parseString(type).getAsJsonObject();
        String key = body.get("key").getAsString();
        if (!TextUtils.isEmpty(key)) {
            pendingFromValue = key;
        }
    }

    @Override
    public final void showProductCard(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        // Any value other than show true clears the card by passing null.
        if (json.get("show").getAsBoolean()) {
            // "item" must be a JSON string whose text is itself product JSON, such as
            // {"show":true,"item":"{...}"}, so it is parsed a second time into ProductInfoEntity.
            // A nested object there makes getAsString throw.
            String itemJson = json.get("item").getAsString();
            ProductInfoEntity info = GsonHolder.GSON.fromJson(itemJson, ProductInfoEntity.class);
            updateProductCard(info);
        } else {
            updateProductCard(null);
        }
    }

    @Override
    public final void updateProductCount(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        // A missing "count" throws. Negative counts are ignored, and the previous count stays on
        // screen.
        int count = json.get("count").getAsInt();
        if (count >= 0) {
            binding.livePageBottomView.setProductCount(count);
        }
    }

    @Override
    public final Object getRnPageContent() {
        return rnPageManager != null ? rnPageManager.getPageContent() : null;
    }

    @Override
    public final void dismissPromotionPopup(String params) {
        // Unlike the other bridge handlers, this one swallows every parse error. Only "show": true
        // triggers handlePromotionShow; false or a missing flag does nothing.
        try {
            JsonObject content = JsonParser.parseString(params).getAsJsonObject();
            boolean show = content.get("show").getAsBoolean();
            if (show) {
                binding.livePageBottomView.handlePromotionShow();
            }
        } catch (Throwable e) {
        }
    }

    public final void scheduleNextAutoShow() {
        isAutoShowEnabled = false;
        if (mainHandler != null && binding.livePageBottomView.getProductNum() >= 2) {
            // 600000 ms is 10 minutes. Nothing is posted when fewer than two products are listed,
            // so the flag set just above stays false here in that case.
            mainHandler.postDelayed(autoShowRunnable, 600000L);
        }
    }

    public final void refreshAnchorSession() {
        // anchorManager is passed as the callback, so it receives the refreshed preview itself.
        anchorManager.dataSource.fetchPreview(anchorManager.requestParams, anchorManager);
    }

    // Also true while the page is not ready or is closing.
    public final boolean isAnyPanelShowing() {
        // Cheap flag checks come first and fragment lookups after them. Any single open panel or
        // dialog is enough to answer true.
        if (!isReady || isFinishing) {
            return true;
        }
        if (smartPromotion != null && smartPromotion.isShowing) {
            return true;
        }
        if (isAnimating) {
            return true;
        }
        if (isOtherPanelShowing()) {
            return true;
        }
        if (closeRequested) {
            return true;
        }
        if (isLeaderBoardOpen) {
            return true;
        }
        if (binding.moreMenuView.isShowing) {
            return true;
        }
        PollingSettingsController pollingSettings = this.pollingSettings;
        if (pollingSettings != null) {
            // The activity is held through a reference that can come back null. In that case the
            // poll settings panel is treated as not showing.
            FragmentActivity activity = pollingSettings.activityRef.get();
            Fragment fragment;
            // The lookup is by tag, so this string has to match the tag used when the poll
            // settings fragment is shown. A mismatch makes the panel count as closed.
            if (activity != null && (fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag("ANCHOR_POLL_SETTINGS_FRAGMENT")) instanceof BaseDialogFragment
                    && ((BaseDialogFragment) fragment).isShowing) {
                return true;
            }
        }
        AuctionController auctionController = this.auctionController;
        if (auctionController != null) {
            Activity activity = auctionController.getActivity();
            Fragment settingsFragment;
            if (activity instanceof FragmentActivity && (settingsFragment = ((FragmentActivity) activity)
                    .getSupportFragmentManager().findFragmentByTag("ANCHOR_AUCTION_SETTINGS_FRAGMENT")) instanceof AuctionSettingsFragment
                    && ((AuctionSettingsFragment) settingsFragment).isShowing) {
                return true;
            }
            // The activity is fetched again for the ranking list panel, which is looked up by its
            // own tag.
            Activity rankingActivity = auctionController.getActivity();
            Fragment rankingFragment;
            if (rankingActivity instanceof FragmentActivity && (rankingFragment = ((FragmentActivity) rankingActivity)
                    .getSupportFragmentManager().findFragmentByTag("auction_ranking_list_panel")) instanceof BaseDialogFragment
                    && ((BaseDialogFragment) rankingFragment).isShowing) {
                return true;
            }
        }
        AnchorCoinController coinController = this.coinController;
        if (coinController != null) {
            // The same host is used for both the reward setting dialog and the record dialog.
            CoinsHost host = coinController.host;
            // With no host attached, neither coin dialog can be looked up, so both count as
            // closed.
            if (host != null) {
                Fragment settingFragment = host.getSupportFragmentManager().findFragmentByTag("reward_coin_setting");
                if (settingFragment instanceof BaseDialogFragment
                        && ((BaseDialogFragment) settingFragment).isShowing) {
                    return true;
                }
                Fragment recordFragment = coinController.host.getSupportFragmentManager().findFragmentByTag("reward_coin_record_setting");
                if (recordFragment instanceof BaseMvvmDialogFragment
                        && ((BaseMvvmDialogFragment) recordFragment).isShowing) {
                    return true;
                }
            }
        }
        LuckyDrawController luckyDraw = luckyDrawController;
        if (luckyDraw != null) {
            Activity activity = ActivityUtils.getActivity(luckyDraw.context);
            Fragment fragment;
            if (activity instanceof FragmentActivity && (fragment = ((FragmentActivity) activity)
                    .getSupportFragmentManager().findFragmentByTag("anchor_lucky_draw_records")) instanceof BaseMvvmDialogFragment
                    && ((BaseMvvmDialogFragment) fragment).isShowing) {
                return true;
            }
        }
        LivePageBottomView bottomView = binding.livePageBottomView;
        Fragment allPanel;
        if (bottomView.getContext() != null && bottomView.getContext() instanceof FragmentActivity
                && (allPanel = ((FragmentActivity) bottomView.getContext()).getSupportFragmentManager()
                .findFragmentByTag("allPanel")) instanceof AllPanelFragment
                && ((AllPanelFragment) allPanel).isShowing) {
            return true;
        }
        Dialog panelDialog = bottomView.panelDialog;
        if (panelDialog != null && panelDialog.isShowing()) {
            return true;
        }
        // This is a framework android.app.Fragment, not an androidx one, so visibility is read
        // with isVisible() rather than an isShowing flag.
        android.app.Fragment panelFragment = bottomView.panelFragment;
        if (panelFragment != null && panelFragment.isVisible()) {
            return true;
        }
        Fragment recordPanel;
        if (bottomView.getContext() != null && bottomView.getContext() instanceof FragmentActivity
                && (recordPanel = ((FragmentActivity) bottomView.getContext())
                .getSupportFragmentManager().findFragmentByTag("intro_request_record_panel_fragment_new")) instanceof BaseMvvmDialogFragment
                && ((BaseMvvmDialogFragment) recordPanel).isShowing) {
            return true;
        }
        BaseDialogFragment settingPanel = bottomView.settingPanel;
        if (settingPanel != null && settingPanel.isShowing) {
            return true;
        }
        MediaEffectManager mediaEffectManager = MediaEffectManager.getInstance();
        Objects.requireNonNull(mediaEffectManager);
        boolean effectPanelShowing = false;
        // Each effect panel is checked in turn, and the first one found showing ends the search.
        // Any exception thrown while querying the panels is printed and counts as no panel
        // showing.
        try {
            ShowablePanel beautyPanel = mediaEffectManager.getBeautyPanel();
            if (beautyPanel != null && beautyPanel.isShowing()) {
                effectPanelShowing = true;
            } else {
                androidx.transition.r filterPanel = mediaEffectManager.getFilterPanel();
                if (filterPanel != null && filterPanel.g()) {
                    effectPanelShowing = true;
                } else {
                    ShowableTask makeupPanel = mediaEffectManager.getMakeupPanel();
                    if (makeupPanel != null && makeupPanel.isShowing()) {
                        effectPanelShowing = true;
                    } else {
                        SSZMediaStickerPanelManager stickerPanelManager = mediaEffectManager.getStickerPanelManager();
                        if (stickerPanelManager != null && stickerPanelManager.isShowing()) {
                            effectPanelShowing = true;
                        } else {
                            com.airbnb.lottie.animation.content.b magicPanel = mediaEffectManager.getMagicPanel();
                            effectPanelShowing = magicPanel != null && magicPanel.i();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (effectPanelShowing) {
            return true;
        }
        // The share sheet is checked last, and a null share manager counts as not showing.
        ShareManager shareManager = this.shareManager;
        return shareManager != null && shareManager.isShowing;
    }
}
