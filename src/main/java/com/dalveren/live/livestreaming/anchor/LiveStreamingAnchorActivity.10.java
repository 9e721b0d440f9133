package com.dalveren.live.livestreaming.anchor;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.addon.dynamicfeatures.ModuleInstall;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.plugin.PluginManager;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.auction.AuctionController;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.coin.CoinController;
import com.dalveren.live.livestreaming.anchor.costreaming.CoStreamManager;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.luckydraw.LuckyDrawController;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.view.AnchorViewCallback;
import com.dalveren.live.livestreaming.anchor.view.LivePageAnchorView;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.base.LiveBaseActivity;
import com.dalveren.live.livestreaming.base.TaskExecutor;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.common.view.LiveStatusController;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingActivityLiveStreamingBinding;
import com.dalveren.live.livestreaming.feature.ads.AdsController;
import com.dalveren.live.livestreaming.feature.ads.AdsHost;
import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;
import com.dalveren.live.livestreaming.feature.costream.CoStreamState;
import com.dalveren.live.livestreaming.feature.danmaku.view.dialog.DanmakuDialog;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveViewModel;
import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardViewModel;
import com.dalveren.live.livestreaming.feature.luckydraw.vm.AnchorLuckyDrawViewModel;
import com.dalveren.live.livestreaming.feature.luckydraw.vm.LuckyDrawViewModel;
import com.dalveren.live.livestreaming.feature.mediaeffect.network.MediaEffectViewModel;
import com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost;
import com.dalveren.live.livestreaming.feature.moderator.coins.ModeratorCoinsHost;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorCoinsViewModel;
import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.ModeratorViewModel;
import com.dalveren.live.livestreaming.feature.panel.view.PanelHelper;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.task.ProductTaskManager;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.title.TitleHelper;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livestreaming.util.NavigationBarUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StatusBarUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.live.livewrapper.abtest.AbTestUtils;
import com.dalveren.live.livewrapper.abtest.bean.PushQosToggle;
import com.dalveren.live.livewrapper.abtest.bean.PushTimeoutToggle;
import com.dalveren.live.livewrapper.bridge.LiveBridgeHost;
import com.dalveren.live.livewrapper.network.ReuseCdnEntity;
import com.dalveren.live.livewrapper.szntp.NtpManager;
import com.dalveren.live.livewrapper.utils.LivePageState;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechtrackreport.TrackReportReceiver;
import com.dalveren.react.sdk.activity.ReactHost;
import com.dalveren.sdk.modules.ShopeeSdkModules;
import com.dalveren.sdk.modules.ui.react.ReactPageHost;
import com.dalveren.sdk.ui.UiHelper;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel;
import com.dalveren.sz.mediasdk.external.ExternalHelper;
import com.dalveren.sz.mediasdk.load.DataLoader;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.tw.dfpluginshopee7.R;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class LiveStreamingAnchorActivity extends LiveBaseActivity
        implements LivePageAnchorView, AnchorCoinView.ViewVisibilityCallback, DanmakuDialog.Callback, AnchorPusher.Listener,
        AnchorStateListener, TitleHelper.Callback, AnchorInfoListener, PanelHelper.Callback,
        BubbleManager.Host, AnchorEventHandler.Callback, LiveBridgeHost, ReactHost, ReactPageHost, AnchorViewCallback,
        ModeratorCoinsHost,
        ModeratorAuctionHost,
        AdsHost {

    public ModeratorCoinsViewModel moderatorCoinsViewModel;
    public ModeratorViewModel moderatorViewModel;
    public AdsController adsController;
    public LiveStreamingActivityLiveStreamingBinding binding;
    public LiveInfoEntity liveInfo;
    public ShareManager shareManager;
    public DataLoader<List<SSZMediaEffectTextModel>> effectTextLoader;
    public LiveStreamingParam liveParam;
    public TrackReportReceiver trackReporter;
    public UiHelper uiHelper;
    public RnPageManager rnPageManager;
    public AnchorPusher pusher;
    public AnchorComponent anchorManager;
    public AuctionController auctionController;
    public AnchorEventHandler eventHandler;
    public CoinController coinController;
    public CoStreamManager coStreamManager;
    public CoStreamState coStreamState;
    public LuckyDrawController luckyDrawController;
    public LuckyDrawViewModel luckyDrawViewModel;
    public RoundCommonBubbleView guideBubbleView;
    public LeaderBoardViewModel leaderBoardController;
    public RoundCommonBubbleView tipBubbleView;
    public IncentiveViewModel incentiveViewModel;
    public RoundCommonBubbleView hintBubbleView;
    public MediaEffectViewModel mediaEffectApi;

    /**
     * One controller instance is shared by anchorManager and the pusher, so both report into the
     * same status view.
     */
    public LiveStatusController netStatusProvider = new LiveStatusController();
    public int counter = 0;
    public long timestamp = 0L;

    /**
     * Clears productDialog when the fragment passed in is the current product dialog, so the
     * activity does not keep pointing at it.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public final void a(FragmentManager fm, Fragment f) {
            LiveStreamingAnchorActivity activity = LiveStreamingAnchorActivity.this;
            if (f == activity.productDialog) {
                activity.productDialog = null;
            }
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // popData holds a JSON string whose "data" member is itself a JSON string, so it is parsed
        // twice. A null intent, a missing key or a non-string member throws, and the failure is
        // ignored.
        try {
            Gson gson = GsonHolder.gson;
            JsonObject popData = gson.fromJson(gson.fromJson((String) data.getExtras().get("popData"), JsonObject.class)
                    .get("data").getAsString(), JsonObject.class);
            String result = popData.get("livestreamAdCreation").getAsString();
            long campaignId = popData.get("campaignId").getAsLong();
            LiveLogCategory.Ads.log(new AdsResultLog(requestCode, resultCode, result));
            if ("success".equals(result)) {
                adsController.onAdCreated(campaignId, anchorManager.pageState == 17);
            }
        } catch (Throwable t) {
        }
        // The result is forwarded to the RN pages even when the ads parsing above failed or did
        // not apply.
        RnPageManager rnPageManager = this.rnPageManager;
        if (rnPageManager != null) {
            rnPageManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The split is reinstalled and application resources refreshed before super handles the
        // change, so resources looked up for the new configuration include the feature module's.
        AbTestUtils.dynamicDelivery.getSplitInstaller().install(this);
        ApplicationHolder.get().refreshResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dynamic-feature module named in the intent is installed and loaded, and resources
        // refreshed, before super.onCreate and layout inflation. Resources from that module would
        // otherwise not resolve.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            final String module = getIntent().getStringExtra("dfm_dependencies");
            ModuleInstall.instance.handleInstall(Collections.singletonList(module), null);
            PluginManager.instance.loadModule(this, module);
            ApplicationHolder.get().refreshResources();
        }
        LiveWrapperManager.inLiveStreaming = true;

        AbTestConfig.Helper abTestHelper = AbTestConfig.helper;
        JsonObject abTest = abTestHelper.getConfig();
        try {
            // The timeouts are overwritten only when the country entry exists. On a missing entry
            // or an exception, the static values set by an earlier page stay in effect.
            PushTimeoutToggle d = abTestHelper.getCountryConfig(abTest, "anchor_push_streaming_timeout_toggle",
                    LiveWrapperManager.getCountry().toUpperCase(), PushTimeoutToggle.class);
            if (d != null) {
                AbTestConfig.pushInterruptTimeout = abTestHelper.resolveInt(0, d.interruptTime, 0, false);
                AbTestConfig.pushRenderTimeout = abTestHelper.resolveInt(0, d.renderTimeout, 0, false);
                AbTestConfig.pushInvalidDataTimeout = abTestHelper.resolveInt(0, d.invalidDataTimeout, 0, false);
            }
        } catch (Throwable e) {
        }

        AbTestConfig.useDiffNotifyAnchorPanelData = abTestHelper.getCountryBoolean(abTest, "use_diff_notify_anchor_panel_data", false);

        // Only the exact value "streamer_coins_shortcut_1" selects state 2. A missing module, a
        // null or unknown value, or an exception all leave the default state 1.
        int showCoinsState = 1;
        try {
            ShopeeSdkModules modules = LiveWrapperManager.getSdkModules();
            com.google.android.play.core.appupdate.d configModule;
            String value;
            if (modules != null && (configModule = modules.configModule) != null) {
                value = configModule.D("streamer_coins_shortcut");
            } else {
                value = null;
            }
            if ("streamer_coins_shortcut_1".equals(value)) {
                showCoinsState = 2;
            } else if ("streamer_coins_shortcut_0".equals(value)) {
                showCoinsState = 1;
            }
        } catch (Throwable e) {
            showCoinsState = 1;
        }
        AbTestConfig.streamerCoinsShortcut = showCoinsState;
        AbTestConfig.leaderBoardRnV2 = abTestHelper.isRnVersionMatched(abTest, "leader_board_rn_version_v2");
        AbTestConfig.dashboardEntranceRn = abTestHelper.isRnVersionMatched(abTest, "dashboard_entrance_rn_version");

        // Only the exact string "false" under the country's "a" entry disables the network status
        // display. A missing object, missing key, other text or a parse failure keeps it enabled.
        String country = LiveWrapperManager.getCountry();
        boolean networkConnectionStatusEnable = true;
        try {
            String networkConnectionStatus = null;
            try {
                JsonObject networkConnectionStatusJson = abTest == null ? null : abTest.getAsJsonObject().getAsJsonObject("network_connection_status");
                if (networkConnectionStatusJson != null) {
                    JsonObject countryJson = networkConnectionStatusJson.getAsJsonObject(country);
                    if (countryJson != null) {
                        JsonElement status = countryJson.get("a");
                        if (status != null) {
                            networkConnectionStatus = status.getAsString();
                        }
                    }
                }
            } catch (Throwable e) {
            }
            if(networkConnectionStatus != null) {
                if ("false".equals(networkConnectionStatus)) {
                    networkConnectionStatusEnable = false;
                } else if ("true".equals(networkConnectionStatus)) {
                    networkConnectionStatusEnable = true;
                }
            }
        } catch (Throwable e) {
            networkConnectionStatusEnable = true;
        }
        AbTestConfig.networkConnectionStatusEnabled = networkConnectionStatusEnable;
        AbTestConfig.supportNewBeautifySdk = abTestHelper.getBoolean(abTest, "support_new_beautify_sdk", false);
        AbTestConfig.supportMagicsSdk = abTestHelper.getBoolean(abTest, "support_magics_sdk", false);
        AbTestConfig.supportNewFilterSdk = abTestHelper.getBoolean(abTest, "support_new_filter_sdk", false);
        AbTestConfig.luckyDrawWithCoinsVersion = abTestHelper.isRnVersionMatched(abTest,"lucky_draw_with_coins_rn_version") ? 2 : 1;

        // Push QoS rollout. A percentage of 200 or more turns it on without checking the version
        // or login. A percentage from 1 to 199 also needs minVersion to be 0 or less, or no
        // greater than the numeric app version. From 100 up that turns it on; below 100 only
        // logged-in users in a matching bucket get it. A percentage of 0 or less leaves it off.
        try {
            PushQosToggle d = abTestHelper.getCountryConfig(abTest, "livestream_push_qos_toggle",
                    LiveWrapperManager.getCountry().toUpperCase(), PushQosToggle.class);
            if (d != null) {
                AbTestConfig.pushQosUplinkThreshold = d.uplinkThreshold;
                int percentInt = d.percentage;
                int minVersion = d.minVersion;
                boolean isOpenPercent = (percentInt >= 200);
                // Integer.parseInt throws on an app version that is not a plain integer, and the
                // catch below then sets pushQosEnabled to false. When the toggle is absent (d is
                // null), pushQosEnabled keeps whatever value it already held.
                if (!isOpenPercent && percentInt > 0 && (minVersion <= 0 || minVersion <= Integer.parseInt(LiveWrapperManager.getAppVersion()))) {
                    if (percentInt >= 100) {
                        isOpenPercent = true;
                    } else if (LiveWrapperManager.isLoggedIn()) {
                        // the user id picks a bucket in 0..99 that is compared with the rollout percentage
                        long abs = Math.abs(LiveWrapperManager.getUserId());
                        // Example: userId 12345 gives bucket 45, which is on for percentage 50 and
                        // off for 40. userId -7 gives bucket 7.
                        int bucket = (int) (abs >= 100L ? abs % 100 : abs);
                        isOpenPercent = bucket >= 0 && bucket < percentInt;
                    }
                }
                AbTestConfig.pushQosEnabled = isOpenPercent;
            }
        } catch (Throwable t) {
            AbTestConfig.pushQosEnabled = false;
        }
        AbTestConfig.useNewContainer = abTestHelper.getContainerType(abTest) == 2;
        // The assignment both stores and tests rnContainerEnabled. Container support is only
        // queried when the container is enabled and is forced to false otherwise.
        if (AbTestConfig.rnContainerEnabled = abTestHelper.isRnContainerEnabled(abTest)) {
            AbTestConfig.rnContainerSupported = abTestHelper.isRnContainerSupported();
        } else {
            AbTestConfig.rnContainerSupported = false;
        }

        boolean popUpEnable = false;
        try {
            popUpEnable = abTestHelper.isRnVersionMatched(abTest, "support_show_pop_up_panel_rn_version");
        } catch (Throwable e) {
        }
        AbTestConfig.supportShowPopUpPanel = popUpEnable;
        AbTestConfig.checkAndDownloadRnBundle = abTestHelper.getBoolean(abTest, "check_and_download_rn_bundle_enable", true);
        AbTestConfig.leaderBoardRnContainer = abTestHelper.isRnVersionMatched(abTest, "leader_board_rn_container_version");
        AbTestConfig.pushVideoWhenSwitchPage = abTestHelper.getBoolean(abTest, "push_video_when_switch_page", false);
        AbTestConfig.useSzThreadPool = abTestHelper.getBoolean(abTest, "use_sz_thread_pool_toggle", false);
        AbTestConfig.videoEncodeThreadNum = abTestHelper.getLong(abTest, "live_video_encode_thread_num", 3L);
        AbTestConfig.videoEncodeProfileEnabled = abTestHelper.getBoolean(abTest, "live_video_encode_profile_enable", true);
        AbTestConfig.supportCustomToastUi = abTestHelper.getBoolean(abTest, "support_custom_toast_ui", false);
        AbTestConfig.supportNewGreenScreenSdk = abTestHelper.getBoolean(abTest, "support_new_green_screen_sdk", false);
        AbTestConfig.supportCameraMirror = abTestHelper.getBoolean(abTest, "support_camera_mirror", false);
        AbTestConfig.promotionTrackData = abTestHelper.getBoolean(abTest, "promotion_track_data_toggle", false);
        AbTestConfig.reportFullPathPushTracking = abTestHelper.getLong(abTest, "report_full_path_push_tracking", 0L);
        AbTestConfig.hwEncodeAlignMinVersion = abTestHelper.getLong(abTest,"hw_encode_align_min_version", 0L);
        AbTestConfig.supportShowVoucherValidStreamerSide = abTestHelper.getCountryBoolean(abTest, "support_show_voucher_valid_streamer_side", false);
        AbTestConfig.smartPromotionToolBonus = abTestHelper.isRnVersionMatched(abTest, "smart_promotion_tool_bonus_rn_version");
        AbTestConfig.rnBundlePreload = abTestHelper.isRnVersionMatched(abTest, "rn_bundle_preload_version");
        AbTestConfig.navigationBarColorEnabled = abTestHelper.getBoolean(abTest, "navigation_bar_color_enable", true);
        AbTestConfig.fixLottieLoaderFail = abTestHelper.getBoolean(abTest,"fix_lottie_loader_fail_enable", false);
        AbTestConfig.supportPspStock = abTestHelper.checkRnVersion(abTest, "support_psp_stock_rn_version");
        AbTestConfig.supplyIncentiveActivity = abTestHelper.checkRnVersion(abTest, "supply_incentive_activity_rn_version_new");
        AbTestConfig.anchorConfigLoaded = true;
        long toastMinInterval = 0L;
        try {
            ReuseCdnEntity d = abTestHelper.getCountryConfig(abTest, "streamer_toast_min_interval", "", ReuseCdnEntity.class);
            if (d != null) {
                // The interval resolves to 0 when the entry is absent or resolution throws.
                toastMinInterval = AbTestConfig.helper.resolveLong(d.data, d.value, d.min_version, d.black_list, d.white_list, 0L);
            }
        } catch (Throwable t) {
        }
        AbTestConfig.streamerToastMinInterval = toastMinInterval;
        AbTestConfig.supplyBlockKeywords = abTestHelper.checkRnVersion(abTest, "supply_block_keywords_rn_version");
        AbTestConfig.supportProductSearchStreamer = AbTestUtils.isVersionSupported(AbTestUtils.getCountryValue(abTest,
                "support_product_search_streamer_rn_version", LiveWrapperManager.getCountry().toUpperCase()));

        // super.onCreate runs only after every AbTestConfig field above is written, so the base
        // class and everything built below see this session's toggles.
        super.onCreate(savedInstanceState);
        binding = LiveStreamingActivityLiveStreamingBinding
                .inflate(getLayoutInflater());
        // In lite mode the status layout is never handed to the controller, so no network status
        // layout is attached there.
        if (!ExternalHelper.isLiteMode(binding.liveStatusLayout.getContext())) {
            netStatusProvider.statusLayoutStub = binding.liveStatusLayout;
        }
        // With the new beautify SDK or the bottom layout adjustment, the bottom view's margin is
        // zeroed. The pre-draw listener is added only when a navigation bar has height, and only
        // on a live observer, since adding a listener to a dead ViewTreeObserver throws
        // IllegalStateException.
        if (AbTestConfig.supportNewBeautifySdk || AbTestConfig.adjustBottomLayout) {
            ViewGroup.LayoutParams layoutParams = binding.livePageBottomView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = 0;
                binding.livePageBottomView.setLayoutParams(layoutParams);
            }
            if (NavigationBarUtils.getNavigationBarHeight(this, 0) > 0) {
                ViewTreeObserver viewTreeObserver = binding.getRoot().getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnPreDrawListener(new BottomViewPreDrawListener(this));
                }
            }
        }
        binding.barFeatures.setReferencedIds(new int[]{R.id.ac_coin_guidance, R.id.ac_coin, R.id.lucky_draw});
        binding.barDashboard.setReferencedIds(new int[]{R.id.dashboard_entrance});
        // Only the top padding changes, to the status bar height, so the navigation and close
        // layouts sit below an immersive status bar. Left, right and bottom padding are kept.
        if (immersiveStatusBar) {
            View navigationView = binding.livePageNavigationView;
            navigationView.setPadding(navigationView.getPaddingLeft(), StatusBarUtils.getStatusBarHeight(this, false),
                    binding.livePageNavigationView.getPaddingRight(), binding.livePageNavigationView.getPaddingBottom());
            View closeLayout = binding.closeLayout;
            closeLayout.setPadding(closeLayout.getPaddingLeft(), StatusBarUtils.getStatusBarHeight(this, false),
                    binding.closeLayout.getPaddingRight(), binding.closeLayout.getPaddingBottom());
        }
        uiHelper = new UiHelper(this);
        setContentView(binding.getRoot());
        AbTestConfig.Helper helper = AbTestConfig.helper;
        // A negative value means not resolved yet. Once set to 0 or 1, the static value is reused
        // by later instances in the same process without reading the config again.
        if (AbTestConfig.fixWindowBackground < 0) {
            // the toggle lists the Android SDK versions that need a transparent window background
            String sdkVersions = helper.getString(helper.getConfig(), "fix_anchor_page_window_background", "", null);
            AbTestConfig.fixWindowBackground = sdkVersions != null
                    && kotlin.text.x.y0(sdkVersions, String.valueOf(Build.VERSION.SDK_INT), false) ? 1 : 0;
        }
        if (AbTestConfig.fixWindowBackground > 0) {
            getWindow().setBackgroundDrawable(CornerBackgroundFactory.createRoundDrawable(0f, ResourceUtils.getColor(R.color.live_transparent)));
        }
        // The long toggle is narrowed to int. Values below 21, including the default 0, leave the
        // SSZCommonUtils setting untouched.
        int hwEncodeAlignMinVersion = (int) AbTestConfig.hwEncodeAlignMinVersion;
        if (hwEncodeAlignMinVersion >= 21) {
            SSZCommonUtils.sHWEncodeAlignMinVersion = hwEncodeAlignMinVersion;
        }

        // rnPageManager stays null unless one of the two RN container toggles is on. Its users
        // must null-check it, as onActivityResult does.
        if (AbTestConfig.rnContainerEnabled || AbTestConfig.leaderBoardRnContainer) {
            rnPageManager = new RnPageManager();
        }
        // Static bottom-bar feature state is reset before this page sets up its own features.
        BottomFeatureItem.resetAllFeature();
        // parseParam is given an empty param object as its fallback value.
        LiveStreamingParam param = liveParam = parseParam(getIntent(), LiveStreamingParam.class, LiveStreamingParam.createEmptyObject());

        // If media effect setup throws, all four new effect SDK toggles are switched off together.
        // This keeps later code from taking any new-SDK path on a partly initialised effect
        // pipeline.
        try {
            boolean isBeautySdk = AbTestConfig.supportNewBeautifySdk;
            if (isBeautySdk) {
                initMediaEffect(isBeautySdk, param.getSessionId());
            }
        } catch (Throwable t) {
            AbTestConfig.supportNewBeautifySdk = false;
            AbTestConfig.supportMagicsSdk = false;
            AbTestConfig.supportNewFilterSdk = false;
            AbTestConfig.supportNewGreenScreenSdk = false;
        }

        shareManager = new ShareManager(this);

        // Ntp
        NtpManager.getInstance().start(this, false);

        // The handler is created before the anchor component and pusher exist, and is wired to
        // them further down once both are built.
        eventHandler = new AnchorEventHandler(this, this);
        anchorManager = new AnchorComponent(this, netStatusProvider);
        anchorManager.attach(this);

        pusher = new AnchorPusher(this, getSupportFragmentManager(), netStatusProvider, this);
        pusher.isAnchorSide = true;
        pusher.listener = this;
        pusher.setLiveInfo(liveInfo);
        // This reads the value computed from network_connection_status earlier in onCreate, so it
        // must stay after that block.
        pusher.networkStatusEnabled = AbTestConfig.networkConnectionStatusEnabled;
        eventHandler.anchorComponent = anchorManager;
        eventHandler.pusher = pusher;
        auctionController = new AuctionController(this, binding.auctionCard, this);
        binding.livePageBottomView.setAuctionConfigEntrance(auctionController);

        // The pusher takes the field's current value, so it sees a controller only if
        // coinController was assigned before this line.
        pusher.coinController = coinController;

        trackReporter = new TrackReportReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state as
        // soon as it is registered.
        registerReceiver(trackReporter, filter);

        // Held weakly so the BubbleManager singleton does not keep a destroyed activity alive.
        BubbleManager.getInstance().hostRef = new WeakReference<>(this);

        coStreamState = new CoStreamState();
        coStreamManager = new CoStreamManager(this, getSupportFragmentManager(), coStreamState, this);

        // ViewModels come from this activity's store, so they survive configuration changes.
        // Observers registered with this as owner stop receiving updates when the activity is
        // destroyed.
        leaderBoardController = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LeaderBoardViewModel.class);
        leaderBoardController.entranceData.observe(this, new LeaderBoardEntranceObserver(this, 0));
        mediaEffectApi = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MediaEffectViewModel.class);
        moderatorCoinsViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ModeratorCoinsViewModel.class);
        moderatorViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ModeratorViewModel.class);
        luckyDrawViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LuckyDrawViewModel.class);
        luckyDrawViewModel.luckyDrawData.observe(this, new LuckyDrawStateObserver(this, 0));
        AnchorLuckyDrawViewModel anchorLuckyDrawViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AnchorLuckyDrawViewModel.class);
        anchorLuckyDrawViewModel.replyData.observe(this, new LuckyDrawReplyObserver(this));
        anchorLuckyDrawViewModel.endData.observe(this, new LuckyDrawEndObserver(this, anchorLuckyDrawViewModel, 0));
        incentiveViewModel = new ViewModelProvider(getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(IncentiveViewModel.class);
        incentiveViewModel.incentiveData.observe(this, new IncentiveObserver(this, 0));
        incentiveViewModel.incentiveEndData.observe(this, new IncentiveEndObserver(this, 0));
        mediaEffectApi.pollingFilters.observe(this, new PollingFilterObserver(this, 0));
        mediaEffectApi.filterPolling.observe(this, new FilterPollingObserver(this, 0));
        mediaEffectApi.magicCategories.observe(this, new MagicCategoryObserver(this, 0));
        mediaEffectApi.greenScreenItems.observe(this, new GreenScreenObserver(this, 0));
        mediaEffectApi.beautyGroups.observe(this, new BeautyGroupObserver(this, 0));
        mediaEffectApi.moveTitleEvent.observe(this, new MoveTitleObserver(this));
        binding.videoPlayerContainer.getAudienceVideoContainer().setOnCloseCoStreamListener(new CloseCoStreamListener(this));
        binding.livePageBottomView.setLivePageAnchorView(this);
        binding.videoPlayerContainer.setOnEnableCallback(new VideoEnableListener(this));
        binding.videoPlayerContainer.setOnInteractCallback(new VideoInteractListener(this));
        binding.videoPlayerContainer.setOnSwitchViewListener(new VideoContainerListener());

        // Product info is read from the per-session cache. A cache read failure counts as a miss,
        // and a miss starts an asynchronous fetch with no callback. Any other failure is swallowed
        // so onCreate continues without product info.
        try {
            long sessionIdForProductInfo = StreamingSession.getInstance().sessionId;
            LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
            ProductInfoEntity product;
            try {
                product = store.productCache.get(sessionIdForProductInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                product = null;
            }
            if (product == null) {
                TaskExecutor executor = ApiServiceGenerator.getTaskExecutor();
                long sessionId = StreamingSession.getInstance().sessionId;
                executor.execute(new ProductTaskManager.Params(sessionId, null), null);
            } else {
                showProductInfo(product);
            }
        } catch (Throwable ignore) {
        }
        LuckyDrawController luckyDrawController = this.luckyDrawController;
        // The static holder keeps only weak references, so the activity and lucky draw controller
        // can still be collected after the page closes.
        LiveStreamingHolder.luckyDrawControllerRef = new WeakReference<>(luckyDrawController);
        LiveStreamingHolder.anchorActivityRef = new WeakReference<>(this);
        LiveStreamingHolder.attach(this);
        binding.livePageBottomView.setShareManager(shareManager);

        LivePageState.setRole("anchor");
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        LivePageState.setActive(true);

        // Registered only when the toggle is on. With recursive set to false, only fragments of
        // this manager are reported, not nested child fragments.
        if (AbTestConfig.isFragmentCallbackEnabled() && getSupportFragmentManager() != null) {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        }
    }
}
