package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.feature.lptab.BaseSessionListNewManager;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The audience screen's left-right container: a stack of session lists, one per room the audience
 * opened (the last is in front), paged by one cube pager of three room pages in a ring. The
 * subclass makes each entry's list, the pager's controller, and binds the pages to the list.
 */
public abstract class BaseLiveContainer extends FrameLayout implements AudiencePagerContainer {

    /** How many pages the pager keeps made on either side of the one in front. */
    public static final int MAX_CACHE = 1;

    /** The stack of opened lists; the last is in front. */
    public final List<SessionCacheItem<AudiencePageParams>> cacheItems = new ArrayList<>();
    /** The list asked before any entry exists. */
    public SessionCacheItem<AudiencePageParams> defaultItem;
    public SessionCubePager cubePager;
    public FragmentManager fragmentManager;
    public BaseCubePager.PageCallback pageCallback;
    public String mCtx_id = "";
    /** The avatar of the page a back action returns to, handed over by the full-screen list. */
    public String lastAvatar;
    /** Whether lists of full-screen sources open as the full-screen list (the activity's video switch). */
    public boolean fullScreenEnabled;
    public boolean touchEnabled = true;
    public int curInstreamId;
    public String curInstreamSource = "";

    /** Tells the screen when a swipe starts and when the pager is idle again. */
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

    public BaseLiveContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* What the subclass decides. */

    public abstract PagerController createPagerAdapter(boolean hasHeader, int maxCache);

    public abstract SessionCacheItem createPageItem(Object item, int location);

    @Override
    public abstract BaseSessionListNewManager<AudiencePageParams> getCurrentSessionManager();

    public abstract void setPageVisible(boolean visible);

    public abstract boolean isTouchEnabled();

    public abstract void onRefreshStart();

    public abstract void onRefreshEnd();

    public abstract void dismissLoading();

    public abstract void pausePage();

    public abstract void resumePage();

    public abstract void onPageActiveChanged(boolean active);

    public abstract void selectPreviousPage(int location, boolean forced);

    public abstract void selectNextPage(int location, boolean forced);

    public abstract void trackPageChange(int location);

    public abstract void onSwipeStateChanged(boolean curSessionLoaded, boolean newSessionLoaded);

    public abstract int getContentLocation();

    public abstract int getSwipeLocationTrack();

    public abstract int getSessionIndex(long sessionId);

    /* The stack and its pager. */

    @Override
    public void init(FragmentManager fm, String sourceSessionId, boolean videoRecEnabled, AudiencePageParams pageParams,
            BaseCubePager.PageCallback callback) {
        fullScreenEnabled = videoRecEnabled;
        setupFragment(fm, sourceSessionId, false, pageParams, callback);
    }

    /**
     * Opens a room's list on top of the stack and sets the pager up on it: the first entry is the
     * list the screen opened with, later ones the rooms opened from it.
     */
    public void setupFragment(FragmentManager fragmentManager, String ctxId, boolean hasHeader, Object data,
            BaseCubePager.PageCallback refreshListener) {
        this.fragmentManager = fragmentManager;
        this.pageCallback = refreshListener;
        this.mCtx_id = ctxId == null ? "" : ctxId;
        @SuppressWarnings("unchecked")
        SessionCacheItem<AudiencePageParams> item = createPageItem(data, cacheItems.size());
        cacheItems.add(item);
        if (cubePager == null) {
            cubePager = new SessionCubePager(getContext(), null);
            // the pager's fragments are placed in it by its id
            cubePager.setId(R.id.cube_pager);
            addView(cubePager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setupSwipeInterceptor(cubePager, item);
        cubePager.setupPager(fragmentManager, createPagerAdapter(hasHeader, MAX_CACHE));
        item.position = cubePager.pagerController.currentIndex;
        cubePager.pageListener = new CubePagerAdapter.DefaultQueueListener(this);
        if (!cubePager.onPageChangeListeners.contains(scrollListener)) {
            cubePager.onPageChangeListeners.add(scrollListener);
        }
        item.sessionManager.updateScrollEdge();
        post(this::bindPages);
    }

    /** Lets the subclass claim the pager's swipes for the entry in front. */
    public void setupSwipeInterceptor(SessionCubePager pageItem, SessionCacheItem item) {
        pageItem.setAllowedSwipeDirection(ScrollEdge.NONE);
    }

    /** Binds the page in front and its neighbours to the list's items, and the one in front as active. */
    public void bindPages() {
        if (cubePager == null || cubePager.pagerController == null) {
            return;
        }
        int location = cubePager.pagerController.currentIndex;
        trackPageChange(location);
        selectPreviousPage(location, true);
        selectNextPage(location, true);
        CubePageItem front = getCurrentPage();
        for (int i = 0; i < cubePager.pagerController.pageArray.size(); i++) {
            CubePageItem page = cubePager.pagerController.pageArray.valueAt(i);
            if (page != front) {
                page.onActiveChanged(false);
            }
        }
        onPageActiveChanged(true);
    }

    /** The room in front plays only while the container is seen. */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            resumePage();
        } else {
            pausePage();
        }
    }

    /** The page in front, or null while the pager has none. */
    public CubePageItem getCurrentPage() {
        if (cubePager == null || cubePager.pagerController == null) {
            return null;
        }
        int index = cubePager.pagerController.currentIndex;
        return cubePager.pagerController.findPage(index, index, 0);
    }

    /** The room in front, or null when the page in front is none. */
    public AudienceRoomBaseFragment getRealFragment() {
        CubePageItem page = getCurrentPage();
        return page instanceof AudienceRoomBaseFragment ? (AudienceRoomBaseFragment) page : null;
    }

    public AudienceRoomActivity getIAudienceActivity() {
        return ActivityUtils.getAudienceActivity(getContext());
    }

    /* The screen's pager. */

    @Override
    public CubePager getCurrentCubePager() {
        return cubePager;
    }

    @Override
    public int getCurInstreamId() {
        return curInstreamId;
    }

    @Override
    public void setCurInstreamId(int instreamId) {
        this.curInstreamId = instreamId;
    }

    @Override
    public String getCurInstreamSoure() {
        return curInstreamSource;
    }

    @Override
    public void setCurInstreamSource(String source) {
        this.curInstreamSource = source;
    }

    @Override
    public void setBackPagerAvatarFromFull(String avatar) {
        this.lastAvatar = avatar;
    }

    @Override
    public boolean isIdle() {
        return cubePager == null || cubePager.isIdle;
    }

    /** Whether the entry in front shows one room rather than a list to swipe through. */
    @Override
    public boolean isStandalone() {
        SessionCacheItem<AudiencePageParams> top = cacheItems.isEmpty() ? null : cacheItems.get(cacheItems.size() - 1);
        return top == null || top.sessionManager.getPageCount() <= 1;
    }

    /** In picture-in-picture only the room shows: no loading over it. */
    @Override
    public void onEnterPip() {
        dismissLoading();
    }

    @Override
    public void refreshCurrentPage() {
        if (getCurrentSessionManager().refresh()) {
            onRefreshStart();
        }
    }

    /** Off, the pager takes no swipes; on, the list sets the edges it may be swiped to again. */
    @Override
    public void setSwipeEnabled(boolean enabled) {
        touchEnabled = enabled;
        if (cubePager == null) {
            return;
        }
        if (enabled) {
            getCurrentSessionManager().updateScrollEdge();
        } else {
            cubePager.setAllowedSwipeDirection(ScrollEdge.NONE);
        }
    }

    /** The container has no tabs of its own: the room in front shows or hides with them. */
    @Override
    public void setTabsVisible(boolean visible, boolean animated) {
        setPageVisible(visible);
    }

    /** Nudges the pager towards the next room, when the list has one, to show that it swipes. */
    @Override
    public void showSwipeGuide() {
        if (cubePager == null || getCurrentSessionManager().getNextTabItem() == null
                || !cubePager.isIdle || !cubePager.beginFakeDrag()) {
            return;
        }
        float distance = getHeight() / 6f;
        cubePager.fakeDragBy(-distance);
        cubePager.endFakeDrag();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (cubePager != null) {
            cubePager.setCurrentItem(item, smoothScroll);
        }
    }

    /** Moves the pager to item without telling the list: the list is already there. */
    @Override
    public void syncPage(int item, boolean smoothScroll) {
        if (cubePager != null && cubePager.pagerController != null) {
            cubePager.pagerController.currentIndex = item;
            cubePager.scrollToItem(item, smoothScroll);
        }
    }

    @Override
    public String getFragmentKey(Fragment fragment) {
        return "live_container_" + getFragmentPosition(fragment);
    }

    /** The pager position that holds the fragment, 0 when it holds none. */
    @Override
    public int getFragmentPosition(Fragment fragment) {
        if (cubePager == null || cubePager.pagerController == null || !(fragment instanceof CubePageItem)) {
            return 0;
        }
        int i = cubePager.pagerController.pageArray.indexOfValue((CubePageItem) fragment);
        return i >= 0 ? cubePager.pagerController.pageArray.keyAt(i) : 0;
    }
}
