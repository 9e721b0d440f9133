package com.dalveren.live.livestreaming.audience.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceContainerFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.ReplayTabFragment;
import com.dalveren.live.livestreaming.feature.floatwindow.view.FloatWindowController;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageView;
import com.dalveren.live.livestreaming.audience.rnpage.RnProductPanel;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.tw.dfpluginshopee7.R;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.audience.view.viewpager.AudiencePagerContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.BaseLiveContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.audience.view.viewpager.DoubleColumnFeedContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.LandingPageTabView;
import com.dalveren.live.livestreaming.audience.view.viewpager.ReplayPagerPresenter;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.sdk.util.GsonHolder;

/**
 * The base of the audience screens that page through sessions in a cube pager: it reads the
 * screen's params, keeps the pager's presenter and finds the room in front.
 */
public abstract class AudienceBaseActivity extends BaseActivity {

    /** The saved state key of the page in front. */
    public static final String KEY_PAGE_INDEX = "page_index";

    public ReplayPagerPresenter pagerPresenter;
    /** The screen's saved state, which the presenter brings the pager back to. */
    public Bundle pageData;
    /**
     * Whether the cart opens by starting the screen again through an intent (cart_panel_showing)
     * rather than through the cart module. No file says when it is on, so it stays off.
     */
    public boolean relaunchByIntent;
    /** The room's tracking params of an entry from the top tabs, or from elsewhere. */
    public JsonObject roomTrackingParams;
    public long shareUserId;
    /** The frame that the screen's React Native pages render into. */
    public FrameLayout rnRootFrame;
    /** The live screen's entry params. */
    public AudiencePageParams pageParams;
    /** The session of the page that opened the screen, "" when none. */
    public String sourceSessionId = "";
    /** The live screen's pager of rooms, of whichever layout it set up. */
    public AudiencePagerContainer pager;
    /** The live screen's top tabs and double-column feed, in its full-screen layout only. */
    public DoubleColumnFeedContainer doubleColumnContainer;
    public LandingPageTabView landingPageTabView;
    /** The search that the viewer came in from, as the rooms report it. */
    public JsonObject liveInSearchJson;
    /** Whether the screen shows the explore rooms. */
    public boolean isExploreMode;
    /** Set when the next resume tracks the room and prepares the product panel again. */
    public boolean needsResumeSetup;
    /** Whether the screen goes to picture-in-picture when the viewer leaves: skipped once, or blocked. */
    public boolean skipPipOnLeave;
    public boolean pipBlocked;
    /** Whether the screen takes no routes now. */
    public boolean routeBlocked;
    /** Whether the room is open (not closed by its page). */
    public boolean roomState;
    /** Set while the page in front has not been tracked as shown yet. */
    public boolean pendingShowTracking;
    /** The screen itself, as the rooms' trackers take it. */
    public final AudienceBaseActivity activity = this;
    /** The float window that the live screen goes on in while it is in the background. */
    public FloatWindowController floatWindow = new FloatWindowController();
    /** The live screen's product panel, made when first prepared or opened. */
    public RnProductPanel rnProductPanel;
    /** The React page shown over the rooms, null while none is. */
    public RnPageView rnPageView;

    /**
     * The screen's view models: AudienceViewModel is made with the screen as its lifecycle owner;
     * the others as the default factory makes them.
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaults = super.getDefaultViewModelProviderFactory();
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass == AudienceViewModel.class) {
                    return (T) new AudienceViewModel(AudienceBaseActivity.this);
                }
                return defaults.create(modelClass);
            }
        };
    }

    /** Whether the room is open (not closed by its page). */
    public boolean isRoomActive() {
        return roomState;
    }

    /** The float window goes back to the screen itself. */
    public Class<? extends android.app.Activity> getActivityClassForFullScreen() {
        return null;
    }

    /**
     * The session in front ended and the room's end page moves on: the session is dropped from the
     * list and the pager shows the one in its place.
     */
    public void switchToSession(long sessionId, AudiencePageParams params, long liveId, long recordId,
            boolean restore, String source, String extra) {
        long streamerId = params != null ? params.uid : 0L;
        long shopId = params != null ? params.shopId : 0L;
        onSessionEnded(sessionId, streamerId, shopId, 0L, true, source, extra);
    }

    /** The cube pager in front: the live screen's pager's, or the replay presenter's. */
    public CubePager getCurrentCubePager() {
        if (pager != null) {
            return pager.getCurrentCubePager();
        }
        return pagerPresenter != null ? pagerPresenter.cubePager : null;
    }

    /** The place of the room in front in its session list, as the show is tracked with. */
    public int getContentLocation() {
        Object manager = pager != null ? pager.getCurrentSessionManager()
                : pagerPresenter != null ? pagerPresenter.getCurrentSessionManager() : null;
        return manager instanceof LpTabListManager ? ((LpTabListManager<?>) manager).getContentLocation() : 0;
    }

    /** The background that the rooms' pager shows behind its pages. */
    public Drawable getLiveRoomBgDrawable() {
        return new ColorDrawable(ResourceUtils.getColor(R.color.color_live_streaming_cube_pager_bg));
    }

    /** The viewer closed the picture-in-picture window: the screen goes. */
    public void closePipRoom() {
        if (!isFinishing()) {
            finish();
        }
    }

    /** Whether the screen comes back with its room's cart panel open. */
    public boolean shouldShowCart() {
        return AbTestConfig.cartEnabled;
    }

    /** Opens the React page of url over the rooms, with params as its props, in place of one shown. */
    public void openRnPage(String url, JsonObject params) {
        if (rnRootFrame == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (rnPageView != null) {
            rnPageView.release();
            rnRootFrame.removeView(rnPageView);
        }
        rnPageView = new RnPageView(this, RnProductPanel.KIND, url, params);
        rnRootFrame.addView(rnPageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageData = savedInstanceState;
        pendingShowTracking = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerPresenter != null) {
            outState.putInt(KEY_PAGE_INDEX, pagerPresenter.currentIndex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // a screen that goes on in the float window hands it the session in front
        if (!isFinishing() && shouldShowFloatWindow()) {
            AudienceRoomBaseFragment fragment = getCurrentFragment();
            FloatWindowHelper.floatSessionId = fragment != null ? fragment.getSessionId() : 0L;
        }
    }

    public abstract boolean shouldShowFloatWindow();

    /**
     * The screen's params: the intent's JSON text under BaseActivity's param key, read as type;
     * the fallback when it carries none or text that is no such object.
     */
    public <T> T parsePageParams(Intent intent, Class<T> type, T fallback) {
        String json = intent == null ? null : intent.getStringExtra(KEY_PARAM);
        if (TextUtils.isEmpty(json)) {
            return fallback;
        }
        try {
            T params = GsonHolder.gson.fromJson(json, type);
            return params != null ? params : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Notes where the viewer came into the rooms from, and the shop of the entry. */
    public void setSourceInfo(String source, long shopId) {
        StreamingSession session = StreamingSession.getInstance();
        session.fromSource = source == null ? "" : source;
        session.shopId = shopId;
    }

    /** The page of the pager in front, or null while the pager has none. */
    public CubePageItem getCurrentPagerFragment() {
        if (pagerPresenter == null) {
            CubePager cubePager = pager != null ? pager.getCurrentCubePager() : null;
            if (cubePager == null || cubePager.pagerController == null) {
                return null;
            }
            int index = cubePager.pagerController.currentIndex;
            return cubePager.pagerController.findPage(index, index, 0);
        }
        int index = pagerPresenter.currentIndex;
        return pagerPresenter.findPage(index, index, 0);
    }

    /** The room in front: the page itself, or the room in front of a tab page. */
    public AudienceRoomBaseFragment getCurrentFragment() {
        CubePageItem page = getCurrentPagerFragment();
        if (page instanceof ReplayTabFragment) {
            return ((ReplayTabFragment) page).getCurrentFragment();
        }
        if (page instanceof AudienceContainerFragment) {
            return ((AudienceContainerFragment) page).getRoomFragment();
        }
        return page instanceof AudienceRoomBaseFragment ? (AudienceRoomBaseFragment) page : null;
    }

    /** The position of the page in front in the session list, as the show is tracked with. */
    public int getSwipeLocationTrack() {
        if (pagerPresenter != null) {
            return pagerPresenter.currentIndex;
        }
        if (pager instanceof BaseLiveContainer) {
            return ((BaseLiveContainer) pager).getSwipeLocationTrack();
        }
        CubePager cubePager = pager != null ? pager.getCurrentCubePager() : null;
        return cubePager != null && cubePager.pagerController != null ? cubePager.pagerController.currentIndex : 0;
    }

    /**
     * The session in front ended: the list drops it, and with autoSwitch the pager goes on to the
     * page that now stands in its place.
     */
    public void onSessionEnded(long sessionId, long streamerId, long shopId, long userId,
            boolean autoSwitch, String source, String extra) {
        if (pagerPresenter != null) {
            pagerPresenter.removeSession(sessionId, source, autoSwitch);
        } else if (pager != null && pager.getCurrentSessionManager() instanceof SessionListApi) {
            SessionListApi<?> list = (SessionListApi<?>) pager.getCurrentSessionManager();
            if (list.removeSession(sessionId, 0L, source, autoSwitch, ScrollEdge.BOTTOM)) {
                pager.refreshCurrentPage();
            }
        }
    }
}
