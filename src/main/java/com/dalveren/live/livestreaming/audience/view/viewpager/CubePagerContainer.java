package com.dalveren.live.livestreaming.audience.view.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.activity.AudienceBaseActivity;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;
import com.dalveren.live.livestreaming.feature.lptab.SessionListLiveNewManager;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListCallbackImpl;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;

/**
 * The live screen's plain cube pager (and the top tabs' full-screen one): its pages are the live
 * rooms of one session list, which starts with the room the screen opened with and loads more from
 * the live server as the viewer swipes.
 */
public class CubePagerContainer extends PagerController implements AudiencePagerContainer {

    public final CubePager cubePager;
    public final AudienceBaseActivity activity;
    public SessionListLiveNewManager sessionManager;
    public BaseCubePager.PageCallback pageCallback;
    public int curInstreamId;
    public String curInstreamSource = "";
    public String backAvatar = "";

    /** Tells the screen when a swipe starts and when the pager comes to rest. */
    public final ViewPager.OnPageChangeListener scrollListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageCallback == null) {
                return;
            }
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                pageCallback.onPagerScrollStart();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                pageCallback.onPagerScrollEnd();
            }
        }
    };

    public CubePagerContainer(CubePager cubePager, AudienceBaseActivity activity) {
        this.cubePager = cubePager;
        this.activity = activity;
    }

    @Override
    public void init(FragmentManager fm, String sourceSessionId, boolean videoRecEnabled, AudiencePageParams pageParams,
            BaseCubePager.PageCallback callback) {
        AudiencePageParams opened = pageParams != null ? pageParams : AudiencePageParams.createEmptyObject();
        pageCallback = callback;
        sessionManager = new SessionListLiveNewManager(sourceSessionId == null ? "" : sourceSessionId, opened,
                false, new SessionListCallbackImpl(activity));
        cubePager.setupPager(fm, this);
        if (!cubePager.onPageChangeListeners.contains(scrollListener)) {
            cubePager.onPageChangeListeners.add(scrollListener);
        }
        sessionManager.updateScrollEdge();
        sessionManager.loadMore(LoadDirection.BOTTOM);
    }

    @Override
    public int getPageCount() {
        return sessionManager != null ? sessionManager.getPageCount() : 0;
    }

    /** A live room for the list's page at position. */
    @Override
    public CubePageItem createPage(int position) {
        AudienceRoomFragment page = new AudienceRoomFragment();
        page.roomParams = sessionManager.pageList.get(position);
        page.bindTabItem(sessionManager.getTabItem(page.roomParams), position);
        if (activity instanceof AudienceRoomActivity) {
            page.roomActivity = (AudienceRoomActivity) activity;
        }
        return page;
    }

    /** The pager moved: the list's selection follows it. */
    @Override
    public void onPageSelected(int position) {
        int before = currentIndex;
        super.onPageSelected(position);
        if (sessionManager != null) {
            if (currentIndex > before) {
                sessionManager.moveToNext();
            } else if (currentIndex < before) {
                sessionManager.moveToPrevious();
            }
        }
        activity.pendingShowTracking = true;
    }

    @Override
    public CubePager getCurrentCubePager() {
        return cubePager;
    }

    @Override
    public LpTabListManager<AudiencePageParams> getCurrentSessionManager() {
        return sessionManager;
    }

    @Override
    public long getCurrentSessionId() {
        return getSessionId();
    }

    @Override
    public int getCurInstreamId() {
        return curInstreamId;
    }

    @Override
    public void setCurInstreamId(int instreamId) {
        curInstreamId = instreamId;
    }

    @Override
    public String getCurInstreamSoure() {
        return curInstreamSource;
    }

    @Override
    public void setCurInstreamSource(String source) {
        curInstreamSource = source;
    }

    @Override
    public String getBackSessionAvatar() {
        return backAvatar != null ? backAvatar : "";
    }

    @Override
    public void setBackPagerAvatarFromFull(String avatar) {
        backAvatar = avatar;
    }

    @Override
    public boolean isIdle() {
        return cubePager.isIdle;
    }

    /** The plain pager is the screen's only list: nothing lies behind it to go back to. */
    @Override
    public boolean isStandalone() {
        return true;
    }

    /** The plain pager shows only the room: nothing of its own to hide in picture-in-picture. */
    @Override
    public void onEnterPip() {
    }

    @Override
    public void refreshCurrentPage() {
        if (sessionManager != null) {
            sessionManager.refresh();
        }
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        if (enabled && sessionManager != null) {
            sessionManager.updateScrollEdge();
        } else {
            cubePager.setAllowedSwipeDirection(ScrollEdge.NONE);
        }
    }

    /** The plain pager has no tabs. */
    @Override
    public void setTabsVisible(boolean visible, boolean animated) {
    }

    /** Nudges the pager towards the next room, when the list has one, to show that it swipes. */
    @Override
    public void showSwipeGuide() {
        if (sessionManager == null || sessionManager.getNextTabItem() == null || !cubePager.isIdle
                || !cubePager.beginFakeDrag()) {
            return;
        }
        cubePager.fakeDragBy(-cubePager.getHeight() / 6f);
        cubePager.endFakeDrag();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        cubePager.setCurrentItem(item, smoothScroll);
    }

    /** Moves the pager to item without telling the list: the list is already there. */
    @Override
    public void syncPage(int item, boolean smoothScroll) {
        currentIndex = item;
        cubePager.scrollToItem(item, smoothScroll);
    }

    @Override
    public String getFragmentKey(Fragment fragment) {
        return "cube_pager_" + getFragmentPosition(fragment);
    }

    /** The pager position that holds the fragment, 0 when it holds none. */
    @Override
    public int getFragmentPosition(Fragment fragment) {
        if (!(fragment instanceof CubePageItem)) {
            return 0;
        }
        int i = pageArray.indexOfValue((CubePageItem) fragment);
        return i >= 0 ? pageArray.keyAt(i) : 0;
    }
}
