/*
 * Runs the audience-side live streaming screen, which hosts a swipeable pager of live and replay
 * room fragments. onCreate reads the launch parameters, seeds process-wide state (the
 * StreamingSession singleton, AudienceParamsCache, the RoomPreloadManager counters and caches),
 * picks one of three layouts and initialises the pager, room preloading and view models. While the
 * screen is open it answers callbacks from room fragments, the pager and session-list managers,
 * and moves the current room into and out of picture-in-picture. onDestroy releases that shared
 * state again, so onCreate must run before any callback that reads pager or pageParams.
 */
package com.dalveren.live.livestreaming.audience.activity;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.dynamicfeatures.DynamicFeatures;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.setting.ForbiddenZone.ThreadPools;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livestreaming.DanmakuFactory;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.recordpanel.RecordPanelObserver;
import com.dalveren.live.livestreaming.anchor.coin.settingpanel.SettingPanelCallback;
import com.dalveren.live.livestreaming.audience.AudienceRouter;
import com.dalveren.live.livestreaming.audience.AudienceViewTracker;
import com.dalveren.live.livestreaming.audience.RoomPreloadManager;
import com.dalveren.live.livestreaming.audience.RoomViewModelStore;
import com.dalveren.live.livestreaming.audience.asyn.AdjustAttrState;
import com.dalveren.live.livestreaming.audience.asyn.AudiencePageAsynTask;
import com.dalveren.live.livestreaming.audience.cache.AudienceParamsCache;
import com.dalveren.live.livestreaming.audience.entity.LeaderBoardPropsData;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.feature.floatwindow.view.FloatWindowController;
import com.dalveren.live.livestreaming.audience.fragment.AudienceContainerFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;
import com.dalveren.live.livestreaming.audience.fragment.ReplayRoomFragment;
import com.dalveren.live.livestreaming.audience.perf.PerfAbTest;
import com.dalveren.live.livestreaming.audience.rnpage.RnProductPanel;
import com.dalveren.live.livestreaming.audience.view.viewpager.AudiencePagerContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.BackClickListener;
import com.dalveren.live.livestreaming.audience.view.viewpager.BaseCubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePagerAdapter;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePagerCallback;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePagerContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.DoubleColumnFeedContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.audience.view.viewpager.LandingPageState;
import com.dalveren.live.livestreaming.audience.view.viewpager.LiveContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.RefreshViewPagerContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.RefreshableCubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.VerticalViewPager;
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel;
import com.dalveren.live.livestreaming.audience.viewmodel.RoomViewModel;
import com.dalveren.live.livestreaming.audience.viewmodel.SessionViewModel;
import com.dalveren.live.livestreaming.base.PopupState;
import com.dalveren.live.livestreaming.base.delegate.FullScreenDelegate;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.common.db.dao.block.BlockDao;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.feature.ad.entity.AdMapEntity;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuEntity;
import com.dalveren.live.livestreaming.feature.floatwindow.service.FloatVideoService;
import com.dalveren.live.livestreaming.feature.like.LikePreloadTask;
import com.dalveren.live.livestreaming.feature.login.LoginViewModel;
import com.dalveren.live.livestreaming.feature.lptab.SessionListLiveNewManager;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListCallbackImpl;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListManager;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;
import com.dalveren.live.livestreaming.feature.lptab.fullscreen.FullScreenRequestManager;
import com.dalveren.live.livestreaming.feature.lptab.repository.LpTabCacheHolder;
import com.dalveren.live.livestreaming.feature.luckydraw.vm.LuckyDrawViewModel;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.refreshsession.network.RefreshSessionViewModel;
import com.dalveren.live.livestreaming.feature.share.ShareManager;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.feature.tracking.PerfTrackingManager;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.feature.voucher.VoucherRepository;
import com.dalveren.live.livestreaming.feature.voucher.manager.VoucherManager;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.rx.RxHelper;
import com.dalveren.live.livestreaming.route.RouteNavigator;
import com.dalveren.live.livestreaming.route.param.RouteParam;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livestreaming.util.AudienceState;
import com.dalveren.live.livestreaming.util.PageResourceCleaner;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ScreenUtil;
import com.dalveren.live.livestreaming.util.SourceSessionIdUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.download.LiveDownloader;
import com.dalveren.live.livestreaming.util.entity.FullScreenEntry;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.live.livewrapper.utils.MonitorUtils;
import com.dalveren.livetechtrackreport.BatteryReceiver;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.util.GsonProvider;
import com.dalveren.sz.serviceinterface.PipService;
import com.dalveren.sz.serviceinterface.VideoRecProvider;
import com.dalveren.tw.dfpluginshopee7.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class LiveStreamingAudienceActivity extends AudienceBaseActivity implements AudienceRoomCallback, BaseCubePager.PageCallback, CubePagerCallback {
  
  public static final int DEFAULT_PAGE;

  public boolean loginState = false;
  public boolean swiping = false;
  /**
   * Set by code outside this method set; onActivityResult consumes it once and then forwards the
   * result to the visible room fragment.
   */
  public boolean activityResultPending = false;
  /**
   * One-shot guard for applyCubeBackground, so the pager background colour is applied at most once
   * per activity instance.
   */
  public boolean backgroundPending = true;
  /**
   * Despite its name, this starts as true and means the buy-in guide is still allowed;
   * shouldShowBuyInGuide and disableBuyInGuide flip it to false, so the guide is offered at most
   * once.
   */
  public boolean buyInGuideShown = true;
  /**
   * True only between a successful enterPictureInPictureMode call and the next onResume, onStop or
   * onDestroy. onStop reads it to detect that the PiP window was closed.
   */
  public boolean pipEntered = false;

  public SessionViewModel sessionViewModel;
  public AudienceViewModel audienceViewModel;
  public LoginViewModel loginViewModel;
  public RefreshSessionViewModel refreshSessionManager;
  public Disposable loadDisposable;

  public final ApplicationObserver appObserver = new ApplicationObserver(this);
  public final PipLifecycleCallbacks pipLifecycleCallbacks = new PipLifecycleCallbacks(this);

  public BatteryReceiver batteryReceiver;
  /**
   * Session id recorded by setPendingSessionId while the activity is running. onStop hands it to
   * RoomPreloadManager.resumeSession and resets it to 0, which means "nothing pending".
   */
  public long pendingSessionId = 0;
  /**
   * Starts true so setPendingSessionId refuses ids until onStart has run. It is set to false in
   * onStart and to true again in onStop.
   */
  public boolean isActivityStopped = true;
  public boolean showSwipeUpGuide = false;

  public boolean isFullScreenRoom = false;
  public boolean isFullScreenFromTopTabs = false;
  /**
   * SystemClock.elapsedRealtime() value taken when the double-column feed was hidden, or 0 when no
   * hide time is being tracked. onDoubleColumnEvent compares it against
   * AbTestConfig.doubleColumnRefreshSeconds.
   */
  public long doubleColumnHideTime = 0;
  /**
   * Mirrors the system PiP state reported to onPictureInPictureModeChanged. finish reads it to
   * decide whether the task must be prepared before finishing.
   */
  public boolean inPictureInPicture;

  static {
    DEFAULT_PAGE = 0;
  }

  @Override
  public final void attachBaseContext(Context newBase) {
    // Installs the downloaded feature splits into this context right after the base context is
    // attached, then refreshes the application's resources, so layouts and resources from those
    // splits resolve in this activity.
    super.attachBaseContext(newBase);
    DynamicDeliveryComponent dfm = DynamicDeliveryHolder.component;
    dfm.getSplitInstaller().installSplits(this);
    ShopeeApplication.getApp().refreshResources();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    // The split install and resource refresh run before super.onConfigurationChanged, so the
    // superclass handles the new configuration with resources that already include the splits.
    DynamicDeliveryComponent dfm = DynamicDeliveryHolder.component;
    dfm.getSplitInstaller().installSplits(this);
    ShopeeApplication.getApp().refreshResources();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // An optional "dfm_dependencies" extra names one dynamic feature to load before
    // super.onCreate. When the extra is absent, no feature is loaded here.
    if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
      String df_consumer = getIntent().getStringExtra("dfm_dependencies");
      DynamicFeatures.INSTANCE.loadFeatures(Collections.singletonList(df_consumer), null);
      ShopeeApplication.getApp().refreshResources();
    }

    super.onCreate(savedInstanceState);
    
    // Most branches below read AbTestConfig flags, so it is initialised before any of them.
    AbTestConfig.init();
    BlockDao.clear(0L);
    AudienceState.getInstance().entered = true;

    // Falls back to AudiencePageParams.createEmptyObject() when the intent carries no usable
    // params, so the code below can use pageParams without constructing defaults of its own.
    AudiencePageParams pageParams = parsePageParams(getIntent(), AudiencePageParams.class, AudiencePageParams.createEmptyObject());

    // AdjustAttrState.tried is static, so the background AudiencePageAsynTask is submitted at most
    // once per process, however many audience screens are opened.
    if (!AdjustAttrState.tried && AbTestConfig.adjustAttrTaskEnabled) {
      AdjustAttrState.tried = true;

      ThreadPools.getBackgroundExecutor().execute(new AudiencePageAsynTask());
    }

    if (pageParams != null) {
      setSourceInfo(pageParams.getSource(), pageParams.shopId);
    }

    // Explore mode needs both the experiment flag and the is_explore parameter. onNewIntent later
    // uses the same pair of checks to refresh parameters in place instead of reloading the page.
    if (AbTestConfig.exploreEnabled && pageParams != null && pageParams.is_explore) {
      this.isExploreMode = true;
    } else {
      this.isExploreMode = false;
    }

    if ("pdp_teaser_banner_live_entry".equals(pageParams.getSource())) {
      pageParams.setPreSource(AudienceParamsCache.Holder.INSTANCE.getParams().getPreSource());
    }

    if (pageParams.fullScreenType == 1) {
      pageParams.setPreSource(AudienceParamsCache.Holder.INSTANCE.getParams().getSource());
    }

    // Store the origin session id
    if (pageParams.isNeedPdpCallbackSource()) {
      pageParams.buyInLiveOriginSessionId = pageParams.sessionId;
    }

    //Set swipe up guide
    if (LiveStreamingHolder.getInstance().getStore().isSwipeGuideEnabled(ShopeeRegionUtils.getRegion())) {
      showSwipeUpGuide = pageParams.showSwipeUpGuide;
    } else {
      showSwipeUpGuide = false;
    }
    
    // Builds the room tracking params and a JSON snapshot of the search context.
    // getLiveInSearchJson later returns this snapshot unchanged to room fragments.
    roomTrackingParams = RoomTracker.build(pageParams.is_top_tabs);
    JsonObject searchJson = new JsonObject();
    searchJson.addProperty("search_keyword", pageParams.searchKeyword);
    searchJson.addProperty("search_keyword_type", pageParams.searchKeywordType);
    searchJson.addProperty("search_session_id", pageParams.searchSessionId);
    searchJson.addProperty("request_id", pageParams.searchRequestId);
    searchJson.addProperty("location", pageParams.searchLocation);
    searchJson.addProperty("itemid", pageParams.productItemId);
    searchJson.addProperty("global_session_id", pageParams.globalSessionId);
    searchJson.addProperty("search_entrance", pageParams.searchEntrance);
    searchJson.addProperty("search_mid", pageParams.searchMid);
    liveInSearchJson = searchJson;
    this.pageParams = pageParams;
    shareUserId = pageParams.shareUserId;
    AudienceViewTracker.setEntrySessionId(pageParams.sessionId);
    // A non-empty source_session_id is published in three places: this activity,
    // LpTabCacheHolder's static field and SourceSessionIdUtils. An empty one leaves any earlier
    // values untouched.
    if (!TextUtils.isEmpty(pageParams.source_session_id)) {
      String sourceSessionIdParam = pageParams.source_session_id;
      sourceSessionId = sourceSessionIdParam;
      LpTabCacheHolder.sourceSessionId = sourceSessionIdParam;
      SourceSessionIdUtils.bind(sourceSessionId, this);
    }
    // StreamingSession is a shared singleton. Every entry that is not from the YMAL card resets
    // its YMAL fields, so values left by an earlier entry do not leak into this session's
    // tracking.
    if ("pdp_ymal_live_card".equals(pageParams.getSource())) {
      StreamingSession.getInstance().sourceCtx = pageParams.source_ctx;
      StreamingSession.getInstance().ymalLocation = pageParams.ymalLocation;
      StreamingSession.getInstance().ymalItemId = pageParams.ymalItemId;
      StreamingSession.getInstance().ymalShopId = pageParams.ymalShopId;
      StreamingSession.getInstance().setPreUpStreamSequence(pageParams.ymalPreUpStreamSequence);
      StreamingSession.getInstance().fromYmal = true;
      pageParams.setRecommendationInfo(pageParams.ymalLivestreamAlgoInfo);

    } else {
      StreamingSession.getInstance().sourceCtx = "";
      StreamingSession.getInstance().ymalLocation = 0;
      StreamingSession.getInstance().ymalShopId = 0L;
      StreamingSession.getInstance().ymalItemId = 0L;
      StreamingSession.getInstance().setPreUpStreamSequence(null);
      StreamingSession.getInstance().fromYmal = false;
    }

    if (AbTestConfig.isWindowBackgroundRemoved()) {
      getWindow().setBackgroundDrawable(null);
    }

    // Full-screen room entry inflates the double-column layout. Its full-screen cube pager is
    // wrapped in a CubePagerContainer and wired to the refresh container, the landing tab view and
    // this activity as the double-column callback.
    if (pageParams.isFullScreenRoomInLiveAudience() && AbTestConfig.fullScreenRoomEnabled) {

      if (AbTestConfig.isVideoRecEnabled()) {
        VideoRecProvider videoRecProvider = LiveWrapperManager.getVideoRecProvider();
        if (videoRecProvider != null) {
          pageParams.getSource();
          videoRecProvider.init();

        }
      }

      isFullScreenRoom = true;
      setContentView(R.layout.live_streaming_activity_audience_new_doubleraw);
      doubleColumnContainer = findViewById(R.id.doublecolumn_container);
      doubleColumnContainer.setVisibility(View.VISIBLE);

      if (doubleColumnContainer != null) {
        pager = new CubePagerContainer(doubleColumnContainer.getFullScreenCubePager(), this);
        RefreshViewPagerContainer refreshViewPagerContainer = findViewById(R.id.live_root_container);
        refreshViewPagerContainer.setRefreshListener(doubleColumnContainer.getFullScreenCubePager());
        landingPageTabView = doubleColumnContainer.getLandingPageTabView();
        landingPageTabView.setActivity(this);
        doubleColumnContainer.setDoubleColumnCubePagerCallback(this);
        DoubleColumnFeedContainer container = doubleColumnContainer;
        // The back button is shown with an impression event carrying the current streaming id and
        // source. Clicks go through BackClickListener to a SettingPanelCallback bound to this
        // activity.
        SettingPanelCallback backCallback = new SettingPanelCallback(this, 2);
        container.backButtonShown = true;
        Context context = container.getContext();
        JsonObject viewedObject = new JsonObject();
        viewedObject.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
        viewedObject.addProperty("ctx_from_source", StreamingSession.getInstance().getFromSource());
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(viewedObject);
        JsonObject trackData = new JsonObject();
        trackData.add("viewed_objects", viewedObjects);
        CommentTracker.trackEvent(context, "impression", "streaming_top_tab_page", "", "back_button", trackData);
        container.binding.backButton.setVisibility(View.VISIBLE);
        container.binding.backButton.setOnClickListener(new BackClickListener(container, backCallback, 0));
        doubleColumnContainer.setup(StreamingMode.IN_LIVE_AUDIENCE, pageParams.previousSessionIds);

      }
    } else {
      // Without the left-right or explore experiments, a single CubePager is wrapped in a
      // container. Otherwise the layout already contains an AudiencePagerContainer, which is used
      // directly as the pager.
      if (!AbTestConfig.leftRightLiveEnabled && !AbTestConfig.exploreEnabled) {
        setContentView(R.layout.live_streaming_activity_audience_new);
        pager = new CubePagerContainer((CubePager) findViewById(R.id.cube_pager), this);
        if (AbTestConfig.isWindowBackgroundRemoved()) {
          findViewById(R.id.live_root_container).setBackground(null);
        }
      } else {
        setContentView(R.layout.live_streaming_activity_audient_left_right_live);
        pager = (AudiencePagerContainer) findViewById(R.id.left_right_container);
        if (AbTestConfig.isWindowBackgroundRemoved()) {
          findViewById(R.id.live_root_container).setBackground(null);
          findViewById(R.id.left_right_container).setBackground(null);
        }
      }
    }
    
    rnRootFrame = (FrameLayout) findViewById(R.id.global_rn_controller);
    // pager is assigned in every branch above, and everything below relies on it being initialised
    // here with the fragment manager and the source session id.
    pager.init(getSupportFragmentManager(), sourceSessionId, AbTestConfig.isVideoRecEnabled(), pageParams, this);

    // For a full-screen entry from the leaderboard, the JSON props set the starting instream id to
    // instream_id + 1. For example, instream_id 4 makes the pager start at 5. Parse errors are
    // ignored and leave the pager's defaults.
    if (!TextUtils.isEmpty(pageParams.leaderBoardPropsData) && pageParams.is_full) {
      try {
        LeaderBoardPropsData leaderBoardPropsData = GsonProvider.gson.fromJson(pageParams.leaderBoardPropsData, LeaderBoardPropsData.class);
        if (leaderBoardPropsData != null) {
          int leaderBoardRankId = leaderBoardPropsData.instream_id;
          pager.setCurInstreamId(leaderBoardRankId + 1);
          pager.setCurInstreamSource("streamer_leaderboard");
          pager.setBackPagerAvatarFromFull(leaderBoardPropsData.avatar);
        }
      } catch (Throwable e) {
      }
    } else if (ActivityUtils.getFullScreenDelegate() != null) {
      // Without leaderboard props, a non-zero instream id left in StreamingSession by the
      // full-screen delegate is carried over, narrowed to int.
      if (StreamingSession.getInstance().instreamId != 0) {
        pager.setCurInstreamId((int) StreamingSession.getInstance().instreamId);
      }

    }

    // Publishes these params as the process-wide current params. getPageParamsObject prefers this
    // cache, and onDestroy clears it.
    AudienceParamsCache.Holder.INSTANCE.params = pageParams;
    ThreadPools.getIoExecutor().execute(LikePreloadTask.INSTANCE);
    RoomViewModelStore.prepare(pageParams);
    PerfTrackingManager.onRoomEnter(false, !TextUtils.isEmpty(pageParams.playParams));

    // Buy-in-live entries skip both the room preload and the SessionViewModel, so
    // getSessionViewModel returns null for them.
    if (!pageParams.isNeedBuyInLiveSource()) {
      final Long sid = pageParams.sessionId;
      // A preload starts only when the experiment is on, its timeout is positive and the session
      // id is a positive number. A room already loaded in its RoomViewModel is not preloaded
      // again, and preloaded is set only when preload reports success.
      if (AbTestConfig.roomPreloadEnabled && AbTestConfig.roomPreloadTimeout > 0 && sid != null && sid > 0) {
        RoomViewModel vm = RoomViewModelStore.get(sid);
        if (vm.getLoadedRoom(false, false) != null) {
          vm = null;
        }
        if (vm != null && vm.preload(sid, false)) {
          vm.preloaded = true;
        }
      }
      sessionViewModel = SessionViewModel.Companion.create(getApplication(), this, this, pageParams);
    }
    
    AudienceRoomBaseFragment fragment = getCurrentFragment();
    RoomPreloadManager.getInstance().prepare(pageParams, fragment != null ? fragment.coverView : null);

    // activeCount counts open audience screens. It is clamped to zero before incrementing so an
    // earlier negative value cannot persist, and onDestroy decrements it again as its last step.
    if(RoomPreloadManager.activeCount < 0) {
      RoomPreloadManager.activeCount = 0;
    }
    RoomPreloadManager.activeCount++;

    // When the value-8 bit of the perf flags is set, the cube pager is bound on the prebind
    // executor instead of the main thread. Both paths pass the same pager, cover view and
    // background drawable.
    if((PerfAbTest.getFlags() & 8) == 8) {
      ThreadPools.getPrebindExecutor().execute(() -> RoomPreloadManager
          .getInstance()
          .bindCubePager(
              pager.getCurrentCubePager(),
              fragment != null ? fragment.coverView : null,
              getLiveRoomBgDrawable()
          )
      );
    } else {
      RoomPreloadManager.getInstance().bindCubePager(
          pager.getCurrentCubePager(),
          fragment != null ? fragment.coverView : null,
          getLiveRoomBgDrawable()
      );
    }

    // Both view models are scoped to this activity through ViewModelProvider. The login state is
    // checked at once, and session-list changes are observed through a RecordPanelObserver.
    audienceViewModel = new ViewModelProvider(this).get(AudienceViewModel.class);
    loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    loginViewModel.checkLoginState();
    loginViewModel.sessionListChanged.observe(this, new RecordPanelObserver(this, 1));

    // The battery receiver is registered once and unregistered in onStop when the activity is
    // finishing, or in onDestroy otherwise.
    if (batteryReceiver == null) {
      batteryReceiver = new BatteryReceiver();
      IntentFilter iFilter = new IntentFilter();
      iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
      registerReceiver(batteryReceiver, iFilter);
    }

    // The fallback pager background is applied only when the preload manager is not ready yet. The
    // call is a no-op if it has already run, because backgroundPending guards it.
    if (!RoomPreloadManager.getInstance().isReady()) {
      applyCubeBackground();
    }

    // Voucher state is reset on entry and again in onDestroy, so it is never shared between two
    // audience screens.
    VoucherManager.INSTANCE.reset();
    LuckyDrawViewModel.codeEvent.observe(this, new LuckyDrawCodeObserver(this, 0));
    this.audienceViewModel.loader.load();

    // The refresh-session view model exists only when its experiment is on. Every later use of
    // refreshSessionManager checks for null for that reason.
    if (AbTestConfig.refreshSessionEnabled) {
      refreshSessionManager = new ViewModelProvider(this).get(RefreshSessionViewModel.class);
      refreshSessionManager.bind(this);
    }

    MonitorUtils.setScene("audience");

    // Holds this activity in a WeakReference so the shared holder does not keep a destroyed screen
    // alive. onResume publishes it again.
    LiveStreamingHolder.activityRef = new WeakReference<>(this);

    // With the pager-limit experiment, off-screen pages are not created at first. A swipe listener
    // is installed, and if no swipe clears it earlier, the limit returns to 1 and the listener is
    // dropped after 5000 ms.
    if(PerfAbTest.isPagerLimitEnabled()) {
      VerticalViewPager cubePager = pager.getCurrentCubePager();
      if (cubePager != null) {
        cubePager.setOffscreenPageLimit(0);
        cubePager.swipeListener = new PagerSwipeListener(this, cubePager);
        ThreadManager.getInstance().postDelayed(
            () -> {
              // if user did not swipe in 5 seconds, restore page limit to 1
              cubePager.setOffscreenPageLimit(1);
              cubePager.swipeListener = null;
            },
            5000
        );
      }
    }
  }
  
  @Override
  public final void onDestroy() {
    // The preloaded room for the current session is released before super.onDestroy runs, while
    // StreamingSession still holds that session id.
    RoomPreloadManager.getInstance().release(StreamingSession.getInstance().sessionId);
    super.onDestroy();
    
    // The StreamingSession detach and the VideoRecProvider release both run only when the
    // experiment is on and a provider exists.
    if (AbTestConfig.isVideoRecEnabled()) {
      VideoRecProvider videoRecProvider = LiveWrapperManager.getVideoRecProvider();
      if(videoRecProvider != null) {
        StreamingSession.detach(this);
        videoRecProvider.release();
      }
    }

    CubePager currentCubePager = getCurrentCubePager();
    if(currentCubePager != null) {
      currentCubePager.releaseVideoViews();
    }

    if (batteryReceiver != null) {
      unregisterReceiver(batteryReceiver);
      batteryReceiver = null;
    }

    // Clears the store's session first. Then any load still in flight is disposed, so its consumer
    // never runs on a destroyed activity.
    LiveStreamingHolder.getInstance().getStore().clearSession();
    RxHelper.dispose(loadDisposable);

    // A SessionListLiveNewManager is released. A SessionListApi manager is told the final session
    // and streamer, but only when the visible page is a live room and not a replay.
    if (getCurrentSessionManager() instanceof SessionListLiveNewManager) {
      ((SessionListLiveNewManager) getCurrentSessionManager()).release();
    }

    if (getCurrentSessionManager() instanceof SessionListApi) {
      SessionListApi manager = (SessionListApi) getCurrentSessionManager();
      if (getCurrentFragment() instanceof AudienceRoomFragment) {
        manager.syncSession(StreamingSession.getInstance().sessionId, StreamingSession.getInstance().streamerId);
      }
    }

    // The PiP observer is removed through the same mechanism that was chosen when it was
    // registered in onUserLeaveHint.
    pipEntered = false;
    if (AbTestConfig.usePipLifecycleCallbacks()) {
      LiveWrapperManager.getApplication().unregisterActivityLifecycleCallbacks(pipLifecycleCallbacks);
    } else {
      if (AbTestConfig.isPipEnabled()) {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appObserver);
      }
    }

    buyInGuideShown = false;
    PageResourceCleaner.release();
    audienceViewModel.disposer.dispose();

    if (refreshSessionManager != null) {
      refreshSessionManager.destroy();
    }
    // From here on, shared caches and singletons are cleared so the next audience screen starts
    // clean. That includes the cached params, vouchers, store tasks and timers, the pending
    // preload room, room view models, downloads and claimed vouchers.
    AudienceParamsCache.Holder.INSTANCE.params = null;
    VoucherManager.INSTANCE.reset();
    LiveStreamingHolder.getInstance().getStore().cancelTasks();
    LiveStreamingHolder.getInstance().getStore().cancelTimers();
    if (RoomPreloadManager.pendingRoom != null) {
      RoomPreloadManager.pendingRoom = null;
    }
    RoomViewModelStore.clear();
    LiveDownloader.cancelAll();
    VoucherRepository.claimedVouchers.clear();
    StreamingSession session = StreamingSession.getInstance();
    // Clean-mode entries are keyed by this activity's hashCode, so only this instance's entry is
    // removed.
    int hashCode = hashCode();
    HashMap<Integer, FullScreenEntry> fullScreenActivities = session.fullScreenCleanModeActivities;
    if (fullScreenActivities != null) {
      fullScreenActivities.remove(Integer.valueOf(hashCode));
    }
    LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
    // drop expired ad entries and empty ad groups from the cache
    try {
      Map<Long, AdMapEntity> adMap = store.adCache.get();
      Iterator<Map.Entry<Long, AdMapEntity>> iterator = adMap.entrySet().iterator();
      boolean changed = false;
      while (iterator.hasNext()) {
        Map.Entry<Long, AdMapEntity> entry = iterator.next();
        // An entry whose ad list becomes empty after expired ads are dropped is removed. For
        // example, a map {1: [expired], 2: [valid]} becomes {2: [valid]}, and the map is written
        // back only when something changed.
        if (entry.getValue().cleanExpiredAdEntity()) {
          changed = true;
        }
        if (entry.getValue().adEntityList.isEmpty()) {
          iterator.remove();
          changed = true;
        }
      }
      if (changed) {
        store.adCache.put(adMap);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    try {
      PerfTrackingManager.nonFullScreenFirstFrameSession = null;
    } catch (Throwable e) {
      LiveLog.error("#clearNonFullScreenFirstFrameSession: " + e);
    }
    // Pairs with the increment in onCreate, so activeCount reflects the audience screens that are
    // still alive.
    RoomPreloadManager.activeCount--;
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent is handled only by an existing live room. The cart extra opens the cart panel.
    // An explore intent refreshes parameters in place, and any other intent reloads the page
    // asynchronously. A parse failure is printed and then falls through to the replay check below.
    AudienceRoomBaseFragment fragment = getCurrentFragment();
    if (fragment instanceof AudienceRoomFragment) {
      if (intent != null && intent.getBooleanExtra("cart_panel_showing", false)) {
        ((AudienceRoomFragment) fragment).showCartPanel(false);
      } else {
        try {
          AudiencePageParams pageParams = parsePageParams(intent, AudiencePageParams.class, AudiencePageParams.createEmptyObject());
          if (AbTestConfig.exploreEnabled && pageParams != null && pageParams.is_explore && !pageParams.is_full_screen_mode) {
            roomTrackingParams = RoomTracker.build(pageParams.is_top_tabs);
            refreshExploreParams(pageParams);
            return;
          }
          loadAudiencePage(pageParams);
          return;
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }

    // For a replay page, the cart extra opens the cart module instead of a panel inside the room.
    if (fragment instanceof ReplayRoomFragment && intent != null && intent.getBooleanExtra("cart_panel_showing", false)) {
      SdkRegistry.instance.cartModule.open(this);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Returning from another activity clears skipPipOnLeave, so the next leave can enter PiP
    // again.
    skipPipOnLeave = false;
    super.onActivityResult(requestCode, resultCode, data);

    // The flag is consumed once. The result goes to the live room fragment either directly or
    // through an AudienceContainerFragment that wraps it.
    if (activityResultPending) {
      activityResultPending = false;
      CubePageItem currentFragment = getCurrentPagerFragment();
      if (currentFragment instanceof AudienceRoomFragment) {
        ((AudienceRoomFragment) currentFragment).onActivityResultBack();
      }

      if (currentFragment instanceof AudienceContainerFragment) {
        AudienceRoomBaseFragment fragment = ((AudienceContainerFragment) currentFragment).getRoomFragment();
        if (fragment instanceof AudienceRoomFragment) {
          ((AudienceRoomFragment) fragment).onActivityResultBack();
        }
      }
    }
  }

  @Override
  public final void onResume() {
    // While in the foreground the activity is not in PiP, so the flags are cleared and the PiP
    // observer removed.
    pipEntered = false;
    inPictureInPicture = false;
    skipPipOnLeave = false;
    super.onResume();

    if (AbTestConfig.usePipLifecycleCallbacks()) {
      LiveWrapperManager.getApplication().unregisterActivityLifecycleCallbacks(pipLifecycleCallbacks);
    } else {
      if (AbTestConfig.isPipEnabled()) {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appObserver);
      }
    }

    LiveStreamingHolder.activityRef = new WeakReference<>(this);

    // Runs once each time needsResumeSetup is set: it tracks the view with the current params,
    // then prepares the product panel when the remote RN page is off and panel preloading is on.
    if (needsResumeSetup) {
      Object pageParams = getPageParamsObject();
      if (pageParams instanceof AudiencePageParams) {
        AudiencePageParams params = (AudiencePageParams) pageParams;
        AudienceViewTracker.trackView(this, params.uid, getSwipeLocationTrack(), getContentLocation(), params.sessionId, params.getSource(), params.getLsPassThroughParams());
      }

      if (!AbTestConfig.remote.isRnPageEnabled() && AbTestConfig.rnPanelPreloadEnabled) {
        if (rnProductPanel == null) {
          rnProductPanel = new RnProductPanel();
        }
        rnProductPanel.prepare(rnRootFrame, this);
      }
      needsResumeSetup = false;
    }

  }

  @Override
  public final void onStart() {
    super.onStart();
    // The store is resumed and the refresh-session polling restarted every time the activity
    // becomes visible again.
    isActivityStopped = false;
    LiveStreamingHolder.getInstance().getStore().resume();

    if (refreshSessionManager != null) {
      refreshSessionManager.start();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();

    // A session id recorded while the screen was running is handed to the preload manager once the
    // screen stops, and the pending value is reset to 0.
    if (pendingSessionId != 0) {
      RoomPreloadManager.getInstance().resumeSession(pendingSessionId, this, false);
      pendingSessionId = 0;
    }
    isActivityStopped = true;
    
    // Refresh polling stops only when a float window exists and is hidden. While the float window
    // shows the stream, polling keeps running in the background.
    if (refreshSessionManager != null) {
      FloatWindowController win = floatWindow;
      if (win != null && !win.isShowing) {
        refreshSessionManager.running = false;
        refreshSessionManager.handler.removeCallbacks(refreshSessionManager.refreshTask);
      }
    }

    // A stop while PiP was entered is reported as the PiP window being closed, and the PiP room is
    // closed.
    if (pipEntered) {
      long streamerId = StreamingSession.getInstance().streamerId;
      JsonObject trackData = new JsonObject();
      trackData.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
      trackData.addProperty("streamer_id", streamerId);
      CommentTracker.trackEvent(activity, "action_streaming_pip_mode_close", "streaming_room", "", "", trackData);
      closePipRoom();
    }

    // When finishing, the float window and its service are stopped. The battery receiver is also
    // unregistered here, so onDestroy finds it null and skips that step.
    if (isFinishing()) {
      floatWindow.dismiss();
      stopService(new Intent(this, FloatVideoService.class));

      if (batteryReceiver != null) {
        unregisterReceiver(batteryReceiver);
        batteryReceiver = null;
      }
    }
    
  }

  @Override
  public final void onUserLeaveHint() {
    super.onUserLeaveHint();
    try {
      // PiP starts only if all of these hold: the experiment is on and the region allows it, API
      // 26 or higher, not blocked by config, device support, no skip request, not pipBlocked, and
      // either a non-full-screen room or a showing double column.
      if (AbTestConfig.isPipEnabled() && !LiveStreamingHolder.getInstance().getStore().isPipDisabled(ShopeeRegionUtils.getRegion())) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AbTestConfig.isPipBlockedByConfig() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && !skipPipOnLeave && !pipBlocked && (!isFullScreenRoom || this.isDoubleColumnShowing())) {

          int width = ScreenUtil.getScreenWidth(activity, 0);
          int height = ScreenUtil.getScreenHeight(activity, 0);
          AudienceRoomBaseFragment currentFragment = getCurrentFragment();
          // Only a live room qualifies. Its co-stream must be idle, the share panel must exist and
          // be hidden, no popup may be showing, and the player must be in a state other than -1
          // and actually playing.
          boolean enterPip = false;
          if (currentFragment instanceof AudienceRoomFragment) {
            AudienceRoomFragment liveFragment = (AudienceRoomFragment) currentFragment;
            if (liveFragment.getCoStreamController().isIdle()) {
              ShareManager shareManager = liveFragment.roomBinding.shareHolder.shareManager;
              if (shareManager != null && !shareManager.isShowing) {
                PopupState popupState = liveFragment.popupState;
                if ((popupState == null || !popupState.isShowing) && liveFragment.playerState != -1 && liveFragment.isPlaying) {
                  enterPip = true;
                }
              }
            }

          }

          if (enterPip) {
            // Calculate the aspect ratio of the PiP screen.
            if (currentFragment instanceof AudienceRoomFragment
                    && (int) ((AudienceRoomFragment) currentFragment).roomBinding.player.getVideoWidth() > (int) ((AudienceRoomFragment) currentFragment).roomBinding.player.getVideoHeight()
            ) {
              width = (int) ((AudienceRoomFragment) currentFragment).roomBinding.player.getVideoWidth();
              height = (int) ((AudienceRoomFragment) currentFragment).roomBinding.player.getVideoHeight();
              // Without a landscape video the screen size is used. A landscape video uses its own
              // size unless it is 2.39:1 or wider, which is capped to 2:1. For example, 1920x800
              // (2.4) becomes 2:1, while 1280x720 stays 1280:720.
              if (width > 0 && height > 0 && ((float) width / height >= 2.39f)) {
                width = 2;
                height = 1;
              }
            }

            Rational aspectRatio = new Rational(width, height);
            PictureInPictureParams.Builder params = new PictureInPictureParams.Builder().setAspectRatio(aspectRatio);

            // Pages are switched to PiP layout before the system call. The pager fragment is tried
            // only when the call on the current fragment returns false, which happens only if one
            // of its steps throws.
            if (!enterPipForPage(getCurrentFragment())) {
              enterPipForPage(getCurrentPagerFragment());
            }
            
            // The observer that watches for PiP close or reopen is registered before entering PiP.
            // It is removed in onResume and onDestroy.
            if (AbTestConfig.usePipLifecycleCallbacks()) {
              LiveWrapperManager.getApplication().registerActivityLifecycleCallbacks(pipLifecycleCallbacks);
            } else {
              if (AbTestConfig.isPipEnabled()) {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(appObserver);
              }
            }
            
            // If the system refuses PiP, the pages are switched back to normal layout. Only a
            // successful entry is tracked.
            pipEntered = enterPictureInPictureMode(params.build());
            
            if (!pipEntered) {
              if (!exitPipForPage(getCurrentFragment())) {
                exitPipForPage(getCurrentPagerFragment());
              }
            } else {
              AudienceTracker.trackPipEnter(activity);
            }
          }
        }
      }
    } catch (Throwable e) {
      // Any failure while preparing PiP restores the normal layout on the pages.
      if (!exitPipForPage(getCurrentFragment())) {
        exitPipForPage(getCurrentPagerFragment());
      }
    }
  }

  @Override
  public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    // Entering PiP records the state for finish and marks the preload manager as in PiP when that
    // flag is enabled. Leaving PiP restores the page layouts, tracks a reopen and notifies the
    // PipService if one is registered, ignoring its errors.
    if (isInPictureInPictureMode) {
      inPictureInPicture = true;
      RoomPreloadManager preloadManager = RoomPreloadManager.getInstance();
      if (AbTestConfig.pipFlagEnabled) {
        preloadManager.pipMode = true;
      }

      if (!enterPipForPage(getCurrentFragment())) {
        enterPipForPage(getCurrentPagerFragment());
      }
    } else {
      if (!exitPipForPage(getCurrentFragment())) {
        exitPipForPage(getCurrentPagerFragment());
      }
      long streamerId = StreamingSession.getInstance().streamerId;
      JsonObject trackData = new JsonObject();
      trackData.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
      trackData.addProperty("streamer_id", streamerId);
      CommentTracker.trackEvent(activity, "action_streaming_pip_mode_reopen", "streaming_room", "", "", trackData);
      try {
        PipService pipService = ServiceRouter.INSTANCE.getService(PipService.class);
        if (pipService != null) {
          pipService.onPipReopen();
        }
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void finish() {
    // When finishing from PiP, the task is prepared before super.finish and restored afterwards,
    // but only if the prepare step reported success.
    boolean wasInPip = this.inPictureInPicture;
    boolean taskPrepared = false;
    if (wasInPip) {
      this.inPictureInPicture = false;
      taskPrepared = ActivityUtils.prepareTaskForFinish(this);
    }
    super.finish();
    // A full-screen leaderboard entry hands the pager's current instream id plus one back to the
    // full-screen delegate, in the same +1 form used in onCreate.
    if (pageParams != null && !TextUtils.isEmpty(pageParams.leaderBoardPropsData) && !TextUtils.isEmpty(pageParams.leaderBoardData)
        && pageParams.is_full) {
      FullScreenDelegate delegate = ActivityUtils.getFullScreenDelegate();
      if (delegate != null) {
        delegate.setInstreamId(pager.getCurInstreamId() + 1);
      }
    }
    if (taskPrepared) {
      ActivityUtils.restoreTask(this);
    }
  }
  
  public final void loadAudiencePage(AudiencePageParams pageParams) {
    // Any earlier load is disposed first, so only the latest intent's page is applied.
    // AudiencePageLoader runs on the IO executor, and its result is delivered on the main thread.
    RxHelper.dispose(loadDisposable);

    ThreadPoolExecutor executor = ThreadPools.getIoExecutor();
    loadDisposable = io.reactivex.Observable.fromCallable(new AudiencePageLoader(pageParams))
        .subscribeOn(new io.reactivex.internal.schedulers.ExecutorScheduler(executor, false))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AudiencePageLoadConsumer(this, pageParams), AudiencePageErrorConsumer.INSTANCE);
  }

  @Override
  public final SessionViewModel getSessionViewModel(long roomId) {
    // Returns the shared SessionViewModel only when it matches roomId. It returns null for other
    // rooms and for buy-in-live entries, where the view model is never created.
    return sessionViewModel != null ? sessionViewModel.matches(roomId) ? sessionViewModel : null : null;
  }

  @Override
  public final void onPagerScrollStart() {
    if(PerfAbTest.isPagerLimitEnabled()) {
      CubePager cubePager = pager.getCurrentCubePager();
      if (cubePager != null) {
        // If the swipe listener is still installed when the delay ends (3000 ms on slow devices,
        // 1000 ms otherwise), the off-screen limit goes back to 1 and the listener is cleared.
        // This is the early counterpart of the 5000 ms restore in onCreate.
        int degradeDelay = PerfAbTest.isSlowDevice() ? 3000 : 1000;
        ThreadManager.getInstance().postDelayed(() -> {
          // if user did swipe, resume page limit to 1
          if (cubePager.swipeListener != null) {
            cubePager.setOffscreenPageLimit(1);
            cubePager.swipeListener = null;
          }
        }, degradeDelay);
      }
    }
  }

  @Override
  public final void onPagerScrollEnd() {
    if(PerfAbTest.isPagerLimitEnabled()) {
      CubePager cubePager = pager.getCurrentCubePager();
      if (cubePager != null) {
        // The limit is restored through a posted task, so it applies after the current scroll
        // callback has returned.
        ThreadManager.getInstance().post(() -> cubePager.setOffscreenPageLimit(1));
      }
    }
  }

  @Override
  public final boolean isPagerIdle() {
    CubePager cubePager = getCurrentCubePager();
    // With no cube pager, the pager is treated as idle.
    return cubePager != null ? cubePager.isIdle : true;
  }

  @Override
  public final boolean isCurrentRoomInteracting() {
    AudienceRoomBaseFragment livePage = getCurrentFragment();
    return livePage instanceof AudienceRoomFragment &&
        livePage.isInteracting();
  }

  @Override
  public final boolean isAllowRbl() {
    return pager != null && !pager.isStandalone();
  }

  @Override
  public final int getInstreamId() {
    return pager != null ? pager.getCurInstreamId() : 0;
  }

  @Override
  public final String getInstreamSource() {
    return pager != null ? pager.getCurInstreamSoure() : "";
  }

  @Override
  public final String getBackPagerAvatar() {
    return pager != null ? pager.getBackSessionAvatar() : "";
  }

  @Override
  public final String getPageName() {
    return "audience_page";
  }

  @Override
  public final ArrayList<Long> getSessionIds(int type) {
    // With no session manager, the result is an empty list, never null.
    return getSessionManager() == null ? new ArrayList<>() : getSessionManager().getSessionIds(type);
  }

  @Override
  public final void setNeedShowDDGestureGuild(boolean show) {
    showSwipeUpGuide = false;
  }

  @Override
  public final long getCurrentSessionId() {
    return pager != null ? pager.getCurrentSessionId() : 0L;
  }

  @Override
  public final void onLpTabSessionViewed(long sessionId) {
    getLpTabLiveManager().onSessionViewed(sessionId);
  }

  @Override
  public final void onLpTabSessionEnded(long sessionId) {
    getLpTabLiveManager().onSessionEnded(sessionId);
  }

  @Override
  public final SessionListApi getLpTabLiveManager() {
    // Never returns null. Without a current session manager it reports an exception and returns a
    // new, empty SessionListLiveNewManager, so the onLpTab callbacks below act on a throwaway
    // list.
    if (getCurrentSessionManager() != null) {
      return (SessionListApi) getCurrentSessionManager().getListManager();
    }
    LiveLog.report(new Exception("getLpTabLiveManager is null"), "getLpTabLiveManager is null");
    return new SessionListLiveNewManager("", AudiencePageParams.createEmptyObject(), false, new SessionListCallbackImpl(this));
  }

  @Override
  public final String getItemBagFromSource() {
    return "rn_item_bag_audience";
  }

  @Override
  public final void onLpTabSessionExpired(long cartItemId) {
    getLpTabLiveManager().onSessionExpired(cartItemId);
  }

  @Override
  public final void closeRnPage() {
    // rnPageView doubles as the "panel is open" flag, so it is cleared when the panel is
    // dismissed. isRnPageShowing and toggleRnPage read the same field.
    if (rnProductPanel != null && rnPageView != null) {
      rnProductPanel.dismiss(rnRootFrame);
      rnPageView = null;
    }
  }

  @Override
  public final void toggleRnPage() {
    if (rnProductPanel != null) {
      if (rnPageView != null) {
        closeRnPage();
      } else {
        rnProductPanel.show(rnRootFrame);
      }
    }
  }

  @Override
  public final void openRnPage(String url, JsonObject params) {
    try {
      if (rnProductPanel == null) {
        rnProductPanel = new RnProductPanel();
      }
      // With the remote RN page enabled and a page view already created, the existing view is made
      // visible and reloaded with the new params given to RouteNavigator. Otherwise the superclass
      // opens the page. Any exception is swallowed.
      if (AbTestConfig.remote.isRnPageEnabled() && rnPageView != null) {
        rnProductPanel.showing = true;
        RouteNavigator.setPendingParams(1, params);
        rnPageView.setVisibility(View.VISIBLE);
        rnPageView.reload();
      } else {
        super.openRnPage(url, params);
      }
    } catch (Throwable e) {
    }
  }

  @Override
  public final AudienceReplayPageParams getReplayParams() {
    // Builds replay params from the live params so a replay page keeps the same uid, session,
    // source, pass-through and tab fields. getLiveParams never returns null, so in practice the
    // null branch is not taken.
    AudiencePageParams liveParams = getLiveParams();
    if (liveParams != null) {
      AudienceReplayPageParams replayPageParams = new AudienceReplayPageParams(liveParams.uid, liveParams.sessionId,
          liveParams.shareUrl, liveParams.recordId, liveParams.endPageUrl, liveParams.getSource(),
          liveParams.getRecordUrl(), liveParams.productItemId, liveParams.productShopId,
          liveParams.getLsPassThroughParams(), liveParams.isShouldJumpToLandingPage());
      replayPageParams.setPreSource(liveParams.getPreSource());

      replayPageParams.setLp_tab_name(liveParams.getLp_tab_name());
      replayPageParams.setLp_tab_id(liveParams.getLp_tab_id());
      replayPageParams.setLp_tab_location(liveParams.getLp_tab_location());
      return replayPageParams;
    }

    return null;
  }

  @Override
  public final boolean isDoubleColumnShowing() {
    if (doubleColumnContainer != null) {
      return doubleColumnContainer.isDoubleColumnShowing();
    }
    return false;
  }

  @Override
  public final JsonObject getLiveInSearchJson() {
    return liveInSearchJson;
  }

  @Override
  public final void onRouteRequested(RouteParam routeParam) {
    if (AbTestConfig.routeEnabled) {
      // Routing needs the route experiment and the remote RN page, and is skipped while routing or
      // PiP is blocked.
      if (AbTestConfig.remote.isRnPageEnabled() && !routeBlocked && !pipBlocked) {
        RouteNavigator.navigate(this, routeParam, new RouteResultCallback(this));
      }
    }
  }

  @Override
  public final boolean isBuyInLiveSessionChanged() {
    return pageParams != null ? pageParams.isSessionChangeForBuyInLive : false;
  }

  @Override
  public final long getBuyInLiveSessionId() {
    // Returns the session id captured in onCreate for PDP callback entries, and 0 for every other
    // entry.
    return pageParams != null
            && pageParams.isNeedPdpCallbackSource() ?
            pageParams.buyInLiveOriginSessionId : 0;
  }

  @Override
  public final void markBuyInLiveSessionChange(long sessionId, boolean isSameSession) {
    // Flags a change when the two ids relate as the caller says they should. With entry session
    // 10, (10, true) or (11, false) sets the flag, while (11, true) or (10, false) does not. The
    // flag is never cleared here.
    if (pageParams != null && pageParams.isNeedPdpCallbackSource()
        && (isSameSession && pageParams.sessionId == sessionId || !isSameSession && pageParams.sessionId != sessionId)) {
      pageParams.isSessionChangeForBuyInLive = true;
    }
  }

  @Override
  public final boolean hasActiveSessions() {
    if (getCurrentSessionManager() instanceof SessionListManager) {
      return ((SessionListManager) getCurrentSessionManager()).hasActiveSessions();
    }
    return false;
  }

  @Override
  public final boolean isSessionListReady() {
    if (getCurrentSessionManager() instanceof SessionListManager) {
      return ((SessionListManager) getCurrentSessionManager()).isReady();
    }
    return false;
  }

  @Override
  public final void finishIfNoSessions() {
    // A plain cube pager finishes when no pages are left. A LiveContainer finishes only if it is
    // standalone, and otherwise reloads its cube pager.
    if (pager instanceof CubePagerContainer) {
      LpTabListManager manager = getCurrentSessionManager();
      if (manager != null && manager.getPageCount() <= 0) {
        finish();
        return;
      }
    }

    if (pager instanceof LiveContainer) {
      LpTabListManager manager = getCurrentSessionManager();
      if (manager != null && manager.getPageCount() <= 0) {
        if (pager.isStandalone()) {
          finish();
        } else {
          reloadCubePager(false);
        }
      }
    }
  }

  @Override
  public final void onSessionEnded(long sessionId, long streamerId, long userId, long timestamp,
      boolean removed, String source, String extra) {
    // A removed session with at most one page left triggers the same finish-or-reload as
    // finishIfNoSessions, and the superclass is skipped. Every other case goes to the superclass
    // handler.
    if (removed) {
      if (pager instanceof CubePagerContainer) {
        LpTabListManager manager = getCurrentSessionManager();
        if (manager != null && manager.getPageCount() <= 1) {
          finish();
          return;
        }
      }
      if (pager instanceof LiveContainer) {
        LpTabListManager manager = getCurrentSessionManager();
        if (manager != null && manager.getPageCount() <= 1) {
          if (pager.isStandalone()) {
            finish();
          } else {
            reloadCubePager(false);
          }
          return;
        }
      }
    }
    super.onSessionEnded(sessionId, streamerId, userId, timestamp, removed, source, extra);
  }

  @Override
  public final boolean isRnPageShowing() {
    return rnPageView != null;
  }

  @Override
  public final void onLpTabSessionStarted(long sessionId) {
    getLpTabLiveManager().onSessionStarted(sessionId);
  }

  @Override
  public final void onLpTabSessionUpdated(long sessionId, long sellerId) {
    getLpTabLiveManager().onSessionUpdated(sessionId, sellerId);
  }

  @Override
  public final void onLpTabStreamerChanged(long sessionId, long sellerId) {
    getLpTabLiveManager().onStreamerChanged(sessionId, sellerId);
  }

  @Override
  public final boolean isSwipeUpGuideEnabled() {
    return showSwipeUpGuide;
  }

  @Override
  public final void setListPosition(int position) {
    AudienceRoomBaseFragment currentFragment = getCurrentFragment();
    if (currentFragment != null) {
      currentFragment.setListPosition(position);
    }
  }

  @Override
  public final void onFollowStateChanged(long sessionId, long streamerId, boolean isFollow) {
    getLpTabLiveManager().onFollowStateChanged(sessionId, isFollow);
  }

  @Override
  public final void setLpTabItemAvatar(String avatarFromEn) {
    if (getCurrentSessionManager() instanceof SessionListManager) {
      // The avatar and cover overrides apply only while the list is on its first item.
      if (getCurrentSessionManager().getCurrentIndex() == 0) {
        getCurrentSessionManager().setLpTabItemAvatar(avatarFromEn);
      }
    }
  }

  @Override
  public final void setLpTabItemCover(String coverFromEn) {
    if (getCurrentSessionManager() instanceof SessionListManager) {
      if (getCurrentSessionManager().getCurrentIndex() == 0) {
        getCurrentSessionManager().setLpTabItemCover(coverFromEn);
      }
    }
  }

  @Override
  public final void refreshSession() {
    if (refreshSessionManager != null) {
      refreshSessionManager.refresh();
    }
  }

  public final LpTabListManager getCurrentSessionManager() {
    return pager != null ? pager.getCurrentSessionManager() : null;
  }

  @Override
  public final boolean usePrivateEndpoint() {
    return AbTestConfig.privateEndpointEnabled;
  }

  @Override
  public final boolean isRouteEnabled() {
    return AbTestConfig.routeEnabled;
  }

  @Override
  public final boolean isAudienceSwitchOn() {
    return AbTestConfig.audienceSwitchOn;
  }

  @Override
  public final String getFragmentKey(Fragment fragment) {
    return pager != null ? pager.getFragmentKey(fragment) : "";
  }

  @Override
  public final int getFragmentPosition(Fragment fragment) {
    return pager != null ? pager.getFragmentPosition(fragment) : 0;
  }

  @Override
  public final void setCurrentPage(int pageNumber, boolean animated) {
    // Moves the pager and then syncs its secondary state to the same page, in that order.
    if (pager != null) {
      pager.setCurrentItem(pageNumber, animated);
    }

    if (pager != null) {
      pager.syncPage(pageNumber, animated);
    }
  }

  public final SessionListManager getSessionManager() {
    return (pager != null
        && pager.getCurrentSessionManager() != null) ?
        pager.getCurrentSessionManager().getListManager() : null;
  }

  @Override
  public final Object getPageParamsObject() {
    // Prefers the params cached in onCreate. After onDestroy clears that cache, it falls back to
    // the current list manager's params.
    AudienceParamsCache cache = AudienceParamsCache.Holder.INSTANCE;
    if (cache.params != null) {
      return cache.getParams();
    }

    return getLiveParams();
  }

  @Override
  public final AudiencePageParams getLiveParams() {
    if (getCurrentSessionManager() != null) {
      Object params = getCurrentSessionManager().getParams();
      if (params instanceof AudiencePageParams) {
        return (AudiencePageParams) params;
      }
    }
    // Never returns null: without a manager or with params of another type, it returns a new empty
    // params object.
    return AudiencePageParams.createEmptyObject();
  }

  @Override
  public final int getRnProductPanelReactTag() {
    return rnProductPanel != null ? rnProductPanel.getReactTag() : 0;
  }

  @Override
  public final int getListType() {
    AudiencePageParams liveParams = getLiveParams();

    // A list with no record id is type 1 (live). A non-zero recordId makes it type 2.
    return liveParams == null || liveParams.recordId == 0 ? 1 : 2;
  }

  @Override
  public final void onSessionsExpired(List<Long> expireList) {
    if (getSessionManager() != null) {
      getSessionManager().removeSessions(expireList);
    }
  }

  @Override
  public final void setSwiping(boolean swiping) {
    this.swiping = swiping;
  }

  @Override
  public final boolean isSwiping() {
    return swiping;
  }

  @Override
  public final boolean setPendingSessionId(long sessionId) {
    // Returns false and records nothing while the activity is stopped. onStop consumes the
    // recorded id.
    if (isActivityStopped) {
      return false;
    } else {
      pendingSessionId = sessionId;
      return true;
    }
  }

  @Override
  public final boolean shouldShowBuyInGuide() {
    // A one-shot check for buy-in-live entries: the first call returns true and clears the flag,
    // so later calls return false.
    if (pageParams != null && pageParams.isNeedBuyInLiveSource() && buyInGuideShown) {
      buyInGuideShown = false;
      return true;
    }

    return false;
  }

  @Override
  public final void disableBuyInGuide() {
    buyInGuideShown = false;
  }

  @Override
  public final boolean isBuyInGuidePending() {
    return buyInGuideShown;
  }

  @Override
  public final boolean dismissGuideIfShown() {
    // Shows the swipe guide at most once, when it was enabled at entry and the store says it has
    // not been shown. It returns true only on the call that showed it.
    if (showSwipeUpGuide && pager != null && !LiveStreamingHolder.getInstance().getStore().isGuideShown()) {
      pager.showSwipeGuide();
      showSwipeUpGuide = false;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final boolean isEntrySession(long sessionId) {
    return pageParams != null && pageParams.sessionId == sessionId;
  }

  @Override
  public final void updateRoomTracking(boolean isTopTabs) {
    roomTrackingParams = RoomTracker.build(isTopTabs);
  }

  @Override
  public final void onDoubleColumnEvent(String action) {
    // If the feed was hidden for at least doubleColumnRefreshSeconds, a full-screen request
    // manager refreshes its list. For example, with 60 s, hidden at 100000 ms and shown at 170000
    // ms, 70000 >= 60000 triggers the refresh. The hide time is then reset.
    if (TextUtils.equals(action, "double_column_show")) {
      isFullScreenFromTopTabs = false;
      if (doubleColumnHideTime > 0
          && AbTestConfig.doubleColumnRefreshSeconds > 0
          && (SystemClock.elapsedRealtime() - doubleColumnHideTime >= AbTestConfig.doubleColumnRefreshSeconds * 1000L)
      ) {
        if (pager != null
            && pager.getCurrentSessionManager() != null
            && pager.getCurrentSessionManager().getListManager() instanceof FullScreenRequestManager
        ) {
          FullScreenRequestManager fullScreenManager = (FullScreenRequestManager) pager.getCurrentSessionManager().getListManager();
          isFullScreenFromTopTabs = fullScreenManager.refresh();
        }
      }
      doubleColumnHideTime = 0;

      if (pager != null) {
        if (doubleColumnContainer != null && doubleColumnContainer.isDoubleColumnShowing()) {

          // Swiping and tabs are re-enabled and the page refreshed only when the double column is
          // actually showing.
          pager.setSwipeEnabled(true);
          pager.setTabsVisible(true, false);
          pager.refreshCurrentPage();
        }
      }
    } else if (TextUtils.equals(action, "double_column_hide")) {
      if (pager != null) {
        pager.setSwipeEnabled(false);
        pager.setTabsVisible(false, false);
      }

      // Hiding disables swiping and tabs. The hide time is not recorded when the last show came
      // from a full-screen refresh, so the next show will not refresh again.
      if (!isFullScreenFromTopTabs) {
        doubleColumnHideTime = SystemClock.elapsedRealtime();
      }
    }
  }

  @Override
  public final boolean isInPipMode() {
    // The platform PiP query exists only on API 26 and higher. Older devices always report false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return isInPictureInPictureMode();
    } else {
      return false;
    }
  }

  @Override
  public final void reloadCubePager(boolean forceUpdate) {

    // Before a refreshable cube pager reloads, the list manager is told the current session and
    // streamer so the reload can keep its position. Other pager types are left as they are.
    if (pager != null && (pager.getCurrentCubePager() instanceof RefreshableCubePager)) {
      if (getCurrentSessionManager() instanceof SessionListApi) {
        SessionListApi manager = (SessionListApi) getCurrentSessionManager();
        manager.syncSession(StreamingSession.getInstance().sessionId, StreamingSession.getInstance().streamerId);
      }
      ((RefreshableCubePager) pager.getCurrentCubePager()).reload(forceUpdate);
    }
  }

  @Override
  public final void applyCubeBackground() {
    // Consumes backgroundPending on the first call, even when no cube pager exists yet, so the
    // colour is never applied later.
    if (backgroundPending) {
      backgroundPending = false;
      if (pager != null && pager.getCurrentCubePager() != null) {
        pager.getCurrentCubePager()
            .setBackgroundColor(ResourceUtils.getColor(R.color.color_live_streaming_cube_pager_bg));
      }
    }
  }

  /**
   * Switches the pager, the double-column container and, for a live room, the fragment into PiP
   * layout. It returns false only when one of these steps throws, and true for page types that
   * were not switched.
   */
  public final boolean enterPipForPage(CubePageItem pagerChild) {
    try {
      if (pager != null) {
        pager.onEnterPip();
      }

      if (doubleColumnContainer != null) {
        doubleColumnContainer.enterPipMode();
      }

      if (pagerChild instanceof AudienceRoomFragment) {
        AudienceRoomFragment fragment = (AudienceRoomFragment) pagerChild;
        fragment.enterPipMode();
        return true;
      }
    } catch (Throwable e) {
      return false;
    }

    return true;
  }

  /**
   * Switches the live room fragment and the double-column container back to normal layout. As with
   * entry, it returns false only when a step throws.
   */
  public final boolean exitPipForPage(CubePageItem pagerChild) {
    try {
      if (pagerChild instanceof AudienceRoomFragment) {
        AudienceRoomFragment fragment = (AudienceRoomFragment) pagerChild;
        fragment.exitPipMode();
      }

      if (doubleColumnContainer != null) {
        doubleColumnContainer.exitPipMode();
      }
    } catch (Throwable e) {
      return false;
    }
    return true;
  }

  @Override
  public final void requestMiddleSessions() { if (getCurrentSessionManager() instanceof SessionListLiveNewManager){
      ((SessionListLiveNewManager) getCurrentSessionManager()).onLoadPage(LoadDirection.MIDDLE, false, false, true);
    }
  }

  /** The live screen goes on in its float window while that window shows the stream. */
  @Override
  public final boolean shouldShowFloatWindow() {
    return floatWindow != null && floatWindow.isShowing;
  }

  @Override
  public final boolean isDoubleColumnOpen() {
    // Reads the landing page state's isDisplayed flag, which can differ from
    // isDoubleColumnShowing. With no container or no state, it returns false.
    DoubleColumnFeedContainer container = doubleColumnContainer;
    boolean open = false;
    if (container != null) {
      LandingPageState landingPageState = container.landingPageState;
      if (landingPageState != null) {
        open = landingPageState.isDisplayed;
      }
    }
    return open;
  }

  @Override
  public final boolean isStreamingMode(StreamingMode streamingMode) {
    switch (streamingMode) {
      case FULL_SCREEN_MODE:
      case FULL_SCREEN_IN_LIVE_AUDIENCE:
        // Full-screen modes hold only for a screen opened as a full-screen room, while
        // IN_LIVE_AUDIENCE holds for every audience screen.
        return isFullScreenRoom;
      case TOP_TABS_MODE:
        return isFullScreenRoom;
      case IN_LIVE_AUDIENCE:
        return true;
      case FULL_SCREEN_WITH_TOP_TABS_MODE:
      case FULL_SCREEN_WITH_TOP_TABS_MODE_IN_LIVE_AUDIENCE: {
        return isFullScreenRoom && isFullScreenRoom;
      }
      case FULL_SCREEN_WITHOUT_TOP_TABS_MODE_IN_LIVE_AUDIENCE:
      case FULL_SCREEN_WITHOUT_TOP_TABS_MODE: {
        return isFullScreenRoom && !isFullScreenRoom;
      }
      default: {
        return false;
      }
    }
  }

  @Override
  public final void relaunch() {
    // Nothing is relaunched while the float window is showing the stream.
    if (floatWindow.isShowing) {
      return;
    }

    AudienceRoomBaseFragment curretnFragment = getCurrentFragment();
    if (curretnFragment instanceof ReplayRoomFragment) {
      LiveStreamingReplayActivity.startReplayActivity(this, relaunchByIntent, LiveStreamingAudienceActivity.class);
    }
    if (curretnFragment instanceof AudienceRoomFragment) {
      if (relaunchByIntent) {
        // CLEAR_TOP together with SINGLE_TOP brings back the existing instance of this activity,
        // where onNewIntent sees the cart_panel_showing extra and opens the cart panel.
        Intent i = new Intent(this, LiveStreamingAudienceActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("cart_panel_showing", true);
        startActivity(i);
      } else {
        if (shouldShowCart()) {
          ((AudienceRoomFragment) curretnFragment).showCartPanel(true);
        } else {
          ((AudienceRoomFragment) curretnFragment).showCartPanel(false);
        }
      }
    }
  }

  @Override
  public final void onProductInfoEvent(String data) {
    try {
      AudienceRoomBaseFragment livePage = getCurrentFragment();
      if (livePage == null) {
        return;
      }

      if (TextUtils.isEmpty(data)) {
        return;
      }

      // Expects a JSON object with an int "status", an optional int "version" and an "item" string
      // holding the product JSON. Any parse error is swallowed, so a bad payload is ignored.
      JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
      int action = jsonObject.get("status").getAsInt();
      int version = 0;
      int sentVersion = 0;

      if (jsonObject.has("version")) {
        sentVersion = jsonObject.get("version").getAsInt();
      }

      // With force-version on, a message with no version and status 0 is treated as version 1,
      // action 1. For example, {status:0} adds the item and refreshes it without a danmaku. With
      // force-version off, a versioned message becomes action 0 with version 0, so it takes the
      // legacy path.
      if (AbTestConfig.remote.isForceVersionEnabled()) {
        if (sentVersion == 0 && action == 0) {
          action = 1;
          version = 1;
        } else {
          version = sentVersion;
        }
      } else {
        if (sentVersion >= 1) {
          action = 0;
        } else {
          version = sentVersion;
        }
      }

      ProductInfoEntity productInfoEntity = GsonProvider.gson.fromJson(jsonObject.get("item").getAsString(), ProductInfoEntity.class);

      if (version >= 1) {
        // Versioned actions: 0 adds the item, shows a danmaku and refreshes; 1 adds and refreshes;
        // 2 shows a danmaku and refreshes. Any other status does nothing.
        switch (action) {
          case 0:
            LiveStreamingHolder.getInstance().getStore().addItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id(), StreamingSession.getInstance().sessionId);
            livePage.showDanmaku(DanmakuFactory.fromProduct(productInfoEntity));
            livePage.refreshProductItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id());
            break;

          case 1:
            LiveStreamingHolder.getInstance().getStore().addItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id(), StreamingSession.getInstance().sessionId);
            livePage.refreshProductItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id());
            break;

          case 2:
            livePage.showDanmaku(DanmakuFactory.fromProduct(productInfoEntity));
            livePage.refreshProductItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id());
            break;
        }
      } else {
        // Legacy actions: 0 adds the item, shows a danmaku and refreshes; 2 removes the item from
        // the current session's store. Any other status does nothing.
        switch (action) {
          case 0:
            DanmakuEntity danmakuEntity = DanmakuFactory.fromProduct(productInfoEntity);
            LiveStreamingHolder.getInstance().getStore().addItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id(), StreamingSession.getInstance().sessionId);
            livePage.showDanmaku(danmakuEntity);
            livePage.refreshProductItem(productInfoEntity.getItem_id(), productInfoEntity.getShop_id());
            break;

          case 2:
            LiveCommonStore store = LiveStreamingHolder.getInstance().getStore();
            long iid = productInfoEntity.getItem_id();
            productInfoEntity.getShop_id();
            store.removeItem(iid, StreamingSession.getInstance().sessionId);
            break;
        }
      }

    } catch (Throwable e) {
    }
  }

  @Override
  public final void onPlayEvent(String data) {
    AudienceRoomBaseFragment currenPage = getCurrentFragment();
    if (currenPage instanceof AudienceRoomFragment) {
      // Reaches a live room only. "play" is required, while a missing or non-string "source"
      // becomes an empty string.
      JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
      boolean isPlay = jsonObject.get("play").getAsBoolean();
      String source;
      try {
        source = jsonObject.get("source").getAsString();
      } catch (Throwable e) {
        e.printStackTrace();
        source = "";
      }
      ((AudienceRoomFragment) currenPage).onPlayEvent(isPlay, source);
    }
  }

  @Override
  public final void onCloseEvent(String data) {
    JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
    // roomState is the inverse of the "close" flag: close true leaves the room state false.
    roomState = !jsonObject.get("close").getAsBoolean();
  }

  @Override
  public final void onEnterFullScreen() {
    try {
      // Applies only to a full-screen room: it clears roomState, sets the fragment's room state to
      // 4 and dismisses the float window. Errors are ignored.
      if (isStreamingMode(StreamingMode.FULL_SCREEN_MODE)) {
        roomState = false;
        AudienceRoomBaseFragment r = getCurrentFragment();
        if (r != null) {
          r.setRoomState(4);
        }

        if (floatWindow != null) {
          floatWindow.dismiss();
        }
      }
    } catch (Throwable t) {

    }
  }

  public final boolean refreshExploreParams(AudiencePageParams pageParams) {
    // Reports success when the refreshable pager has a queue listener. In that case the real
    // fragment gets onExploreRefresh, the new params are applied to the listener's owner, and then
    // the session list is synced.
    if (pager != null && (pager.getCurrentCubePager() instanceof RefreshableCubePager)) {
      boolean refreshSuccess = false;
      CubePagerAdapter.QueueListener queueListener = ((RefreshableCubePager) pager.getCurrentCubePager()).pageListener;
      if (queueListener != null) {
        refreshSuccess = true;
        CubePagerAdapter.DefaultQueueListener items = (CubePagerAdapter.DefaultQueueListener) queueListener;
        if(items.owner.getRealFragment() != null) {
          items.owner.getRealFragment().onExploreRefresh();
        }
        CubePagerAdapter.applyParams(items.owner, pageParams);
      }

      if ((refreshSuccess) && (getCurrentSessionManager() instanceof SessionListApi)) {
        SessionListApi manager = (SessionListApi) getCurrentSessionManager();
        manager.syncSession(StreamingSession.getInstance().sessionId, StreamingSession.getInstance().streamerId);
      }
      return refreshSuccess;
    }

    return false;
  }

  @Override
  public final void launchWithPassThrough() {
    Object params = getPageParamsObject();
    if (params instanceof AudiencePageParams) {
      // Opens the route with the pass-through params of the current params object, and only when
      // that object is AudiencePageParams.
      AudienceRouter.openWithPassThrough(this, ((AudiencePageParams) params).getLsPassThroughParams());
    }
  }

  @Override
  public final boolean isPipBlocked() {
    return pipBlocked;
  }

  @Override
  public final void skipPipOnNextLeave() {
    // Makes the next onUserLeaveHint skip PiP. onResume and onActivityResult clear the flag again.
    skipPipOnLeave = true;
  }

  @Override
  public final void onRoomCleared() {
  }

  @Override
  public final boolean isSessionListFullScreen() {
    return pager != null ? pager.getCurrentSessionManager().isFullScreenList().booleanValue() : false;
  }

  @Override
  public final boolean getLoginState() {
    return loginState;
  }

  @Override
  public final boolean isPagerScrollIdle() {
    // With no pager, the pager counts as idle.
    return pager == null || pager.isIdle();
  }

  @Override
  public final boolean isLpTabLoading() {
    return getLpTabLiveManager().isLoading();
  }

}
