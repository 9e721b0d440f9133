/*
 * Runs the replay audience page. It supplies replay-specific fixed values to the base activity:
 * page name, list type 2 and A/B source 1. In onCreate it builds a cube pager and a
 * ReplayPagerPresenter from the parsed intent params. Clip messages are routed to the current
 * fragment, and the page closes when the session list runs out. A one-shot show-tracking event
 * fires on resume. Dynamic-feature resources are installed in attachBaseContext, in
 * onConfigurationChanged and, when the intent names a module, in onCreate. The presenter and the
 * cached replay params in AudienceCache are shared state; both are released or cleared in
 * onDestroy.
 */
package com.dalveren.live.livestreaming.audience.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.live.livestreaming.audience.AudienceReporter;
import com.dalveren.live.livestreaming.audience.cache.AudienceCache;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.ClipReplayFragment;
import com.dalveren.live.livestreaming.audience.fragment.ReplayRoomFragment;
import com.dalveren.live.livestreaming.audience.fragment.ReplayTabFragment;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.audience.view.viewpager.ReplayPagerPresenter;
import com.dalveren.live.livestreaming.feature.floatwindow.service.FloatVideoService;
import com.dalveren.live.livestreaming.feature.lptab.SessionListReplayNewManager;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi2;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager;
import com.dalveren.live.livestreaming.feature.product.clip.entity.ClipSeekInfo;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.player.VideoViewHolder;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.SourceSessionIdUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.live.livewrapper.utils.PageRecorder;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.Collections;
import java.util.List;

public class LiveStreamingReplayActivity extends AudienceBaseActivity implements AudienceActivityApi {

    /**
     * Dropped to null when the activity stops while finishing.
     */
    public VideoViewHolder playerInstance;

    /**
     * When heightCallback is true, CLEAR_TOP plus SINGLE_TOP delivers the intent to an existing
     * instance of clz through onNewIntent. There the cart_panel_showing extra opens the cart. When
     * it is false, the cart is opened straight from the given activity.
     */
    public static void startReplayActivity(Activity activity, boolean heightCallback,
            Class<?> clz) {
        if (heightCallback) {
            Intent intent = new Intent(activity, clz);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("cart_panel_showing", true);
            activity.startActivity(intent);
        } else {
            SdkRegistry.instance.cartModule.open(activity);
        }
    }

    @Override
    public final String getPageName() {
        return "replay_page";
    }

    @Override
    public final boolean isPlayerEnabled() {
        return AbTestConfig.playerEnabled;
    }

    /**
     * Returns false when there is no presenter or manager, or when the manager is not a
     * SessionListApi2; instanceof is false for null.
     */
    @Override
    public final boolean hasActiveSessions() {
        return getCurrentSessionManager() instanceof SessionListApi2
                ? ((SessionListApi2) getCurrentSessionManager()).hasActiveSessions()
                : false;
    }

    @Override
    public final boolean isCartEnabled() {
        return AbTestConfig.cartEnabled;
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final int getABTestSource() {
        return 1;
    }

    @Override
    public final AudiencePageParams getLiveParams() {
        return new AudiencePageParams();
    }

    @Override
    public final int getListType() {
        return 2;
    }

    /**
     * Never returns null. It falls back to an empty params object when the presenter is missing or
     * the current page param is not replay params.
     */
    @Override
    public final AudienceReplayPageParams getReplayParams() {
        AudienceReplayPageParams params = pagerPresenter != null
                && pagerPresenter.getCurrentPageParam() instanceof AudienceReplayPageParams
                ? (AudienceReplayPageParams) pagerPresenter.getCurrentPageParam() : null;
        return params != null ? params : AudienceReplayPageParams.createEmptyObject();
    }

    @Override
    public final Object getReplayCache() {
        // Cleared to null in onDestroy, so callers after destruction see null.
        return AudienceCache.instance.replay.pageParams;
    }

    @Override
    public final String getItemBagFromSource() {
        return "rn_item_bag_replay";
    }

    @Override
    public final boolean isChatEnabled() {
        return AbTestConfig.chatEnabled;
    }

    /**
     * Installs the dynamic-delivery module into this context and reinitialises resources before
     * any layout inflation. Without this, plugin resources such as the R ids used here could not
     * be resolved.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        DynamicDeliveryHolder.component.getInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
    }

    @Override
    public final void relaunch() {
        // relaunchByIntent decides whether the relaunch reuses this activity through an intent or
        // only opens the cart.
        startReplayActivity(this, relaunchByIntent, LiveStreamingReplayActivity.class);
    }

    /**
     * ReplayRoomFragment receives the raw message. ClipReplayFragment parses it as JSON with a
     * long clipId and an int offset; for example, {"clipId":12,"offset":30} seeks to clip 12 at
     * offset 30. Malformed JSON or a missing key throws, and the exception is swallowed, so
     * nothing happens.
     */
    @Override
    public final void onClipData(String message) {
        AudienceRoomBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof ReplayRoomFragment) {
                fragment.handleClipData(message);
            } else if (fragment instanceof ClipReplayFragment) {
                ClipReplayFragment replayFragment = (ClipReplayFragment) fragment;
                try {
                    JsonObject object = JsonParser.parseString(message).getAsJsonObject();
                    long clipId = object.get("clipId").getAsLong();
                    int offset = object.get("offset").getAsInt();
                    if (replayFragment.clipController != null) {
                        replayFragment.clipController
                                .seekToClip(new ClipSeekInfo(clipId, offset));

                        // The clip player and controls are forced visible only when the audience
                        // view is hidden and the co-streamer callback view is showing.
                        boolean needStop = replayFragment.binding.audienceView.getVisibility()
                                != View.VISIBLE;
                        boolean isCoStreaming =
                                replayFragment.binding.coStreamerCallback.getVisibility()
                                        == View.VISIBLE;

                        if (isCoStreaming && needStop) {
                            replayFragment.showClipPlayer(true);
                            replayFragment.showClipControls(true);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public final void onSessionListEmpty() {
        LpTabListManager manager = getCurrentSessionManager();
        if (manager != null && manager.getPageCount() <= 0) {
            finish();
        }
    }

    @Override
    public final void onSessionEnded(long sessionId, long streamerId, long shopId, long userId,
            boolean autoSwitch, String source, String extra) {
        LpTabListManager manager = getCurrentSessionManager();
        // the last remaining session closes the page instead of switching
        if (manager != null && manager.getPageCount() <= 1) {
            finish();
        } else {
            // With two or more pages left, the base class handles the ended session.
            super.onSessionEnded(sessionId, streamerId, shopId, userId, autoSwitch, source, extra);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the named module and its plugin resources are loaded
        // before the base activity sets itself up. The single module name is wrapped in a
        // one-element list.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            List<String> modulesNeedToInstall =
                    Collections.singletonList(getIntent().getStringExtra("dfm_dependencies"));
            DynamicFeatureInstaller.instance.installModules(modulesNeedToInstall, null);
            PluginLauncher.instance.loadPlugin(LiveStreamingReplayActivity.this,
                    getIntent().getStringExtra("dfm_dependencies"));
            ApplicationHolder.getInstance().initResource();
        }

        super.onCreate(savedInstanceState);

        AudienceReplayPageParams params = parsePageParams(getIntent(), AudienceReplayPageParams.class,
                AudienceReplayPageParams.createEmptyObject());
        // If params is null, tracking params, share user and source info stay unset, but the pager
        // is still initialised with the null params.
        if (params != null) {
            roomTrackingParams = RoomTracker.build(params.is_top_tabs);
            shareUserId = params.shareUserId;
            setSourceInfo(params.getSource(), params.shopId);
        }
        setContentView(R.layout.live_streaming_activity_audience_new);
        CubePager cubePager = findViewById(R.id.cube_pager);
        // Must follow setContentView, because cube_pager only exists once the layout is inflated.
        pagerPresenter = new ReplayPagerPresenter(cubePager, LiveStreamingReplayActivity.this);
        pagerPresenter.init(getSupportFragmentManager(), pageData, false, params, null);
        rnRootFrame = findViewById(R.id.global_rn_controller);

        PageRecorder.record("replay");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only a SessionListReplayNewManager gets an explicit release; other manager types are
        // left as they are.
        if (pagerPresenter != null
                && pagerPresenter.getCurrentSessionManager() instanceof SessionListReplayNewManager) {
            ((SessionListReplayNewManager) pagerPresenter.getCurrentSessionManager()).release();
        }
        AudienceCache.instance.replay.pageParams = null;
    }

    @Override
    public final boolean shouldShowFloatWindow() {
        return false;
    }

    @Override
    public final SessionListApi getLpTabLiveManager() {
        return null;
    }

    /**
     * The page item gets the scroll position directly. When the item is a ReplayTabFragment, the
     * tab's current inner room fragment is notified as well.
     */
    @Override
    public final void onPageScrolled(int position) {
        CubePageItem pagerItem = getCurrentPagerFragment();
        if (pagerItem instanceof AudienceRoomBaseFragment) {
            ((AudienceRoomBaseFragment) pagerItem).onPagerScrolled(position);
        }
        if (pagerItem instanceof ReplayTabFragment) {
            AudienceRoomBaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onPagerScrolled(position);
            }
        }
    }

    @Override
    public final void setCurrentPage(int position, boolean isPlayLiveStreaming) {
        // Selects the page first, then updates the play state for the same position, so playback
        // follows the newly selected page.
        if (pagerPresenter != null) {
            pagerPresenter.selectPage(position, isPlayLiveStreaming);
        }
        if (pagerPresenter != null) {
            pagerPresenter.updatePlayState(position, isPlayLiveStreaming);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Set by startReplayActivity when it reuses this activity, so the cart opens on the
            // already running instance.
            if (intent.getBooleanExtra("cart_panel_showing", false)) {
                SdkRegistry.instance.cartModule.open(this);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Reinstalls module resources before super so the base class handles the new configuration
        // with resolvable resources.
        DynamicDeliveryHolder.component.getInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Float-window state and FloatVideoService are torn down only when the page is really
        // finishing, not when it is merely backgrounded.
        if (isFinishing()) {
            FloatWindowHelper.reset();
            stopService(new Intent(this, FloatVideoService.class));
            playerInstance = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // One-shot flag: it is cleared after this block even when the cached params are null, so
        // at most one show event is sent per pending request.
        if (pendingShowTracking) {
            AudienceReplayPageParams replayParams = AudienceCache.instance.replay.pageParams;
            if (replayParams instanceof AudienceReplayPageParams) {

                if (replayParams.isClip()) {
                    // For example, with livingSessionId 100 and sessionId 200, an entry from an
                    // ongoing stream reports ctx_streaming_id 100; otherwise it reports 200.
                    // clip_streaming_id is 200 in both cases.
                    long livingId = replayParams.isFromOngoingWatchClipEntry()
                            ? replayParams.livingSessionId : replayParams.sessionId;
                    long clipId = replayParams.clipId;
                    String source = replayParams.getSource();
                    StreamingSession.getInstance().danmakuTaskService = PriceFormatter.create();

                    JsonObject object = new JsonObject();
                    object.addProperty("itemid", replayParams.productItemId);
                    object.addProperty("shopid", replayParams.productShopId);
                    object.addProperty("ctx_streaming_id", livingId);

                    object.addProperty("streamer_id", replayParams.livingStreamerId);
                    object.addProperty("clip_id", clipId);

                    object.addProperty("source_session_id", SourceSessionIdUtils.getSourceSessionId(this));
                    object.addProperty("ctx_from_source", source);
                    object.addProperty("pre_streaming_id", replayParams.livingSessionId);
                    object.addProperty("pre_streamer_id", replayParams.livingStreamerId);
                    object.addProperty("clip_streaming_id", replayParams.sessionId);

                    CommentTracker.trackEvent(this, "action_ls_show", "streaming_room_clip", "", "", object);
                } else {
                    AudienceReporter.trackReplayShow(this, replayParams.uid, getSwipeLocationTrack(),
                            replayParams.sessionId, replayParams.getSource(),
                            replayParams.getLsPassThroughParams());
                }
            }
            pendingShowTracking = false;
        }
    }

    /**
     * Returns null until the presenter has been built in onCreate.
     */
    public final LpTabListManager getCurrentSessionManager() {
        return pagerPresenter != null ? pagerPresenter.getCurrentSessionManager() : null;
    }
}
