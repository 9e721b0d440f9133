package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.util.SparseArray;

import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;

/**
 * Keeps the pages of a cube pager and the state of the swipe between them: the session index in
 * front, the page where the drag started, its direction and the pager's scroll state.
 */
public abstract class PagerController implements PagerIndexer {

    public PagerCallback callback;
    public int currentIndex;
    /** -1 while no drag has started. */
    public int dragStartIndex = -1;
    /** 1 up, -1 down, 0 none. */
    public int scrollDirection;
    public int scrollState;
    public int lastScrollState;
    /** 0 none, 1 towards the page before, 2 towards the page after. */
    public int dragDirection;
    public boolean scrollLocked;
    public boolean skipNextScroll;
    /** Set when the pages changed while the pager was locked, so it jumps once it is idle. */
    public boolean pendingChange;
    /** The pages that the pager holds, by position. */
    public final SparseArray<CubePageItem> pageArray = new SparseArray<>();

    public abstract int getPageCount();

    /** Makes the page of a position. */
    public abstract CubePageItem createPage(int position);

    @Override
    public int toPosition(int item) {
        return item;
    }

    /** The page that the pager holds at position, or null. */
    public CubePageItem findPage(int location, int position, int flags) {
        return pageArray.get(position);
    }

    public void setScrollLocked(boolean locked) {
        this.scrollLocked = locked;
    }

    public void onPageSelected(int position) {
        currentIndex = toPosition(position);
    }

    /** The finger left the pager and the page slides to its place. */
    public void onSettling() {
        dragStartIndex = -1;
    }

    public boolean hasPendingChange() {
        return pendingChange;
    }

    /** Brings the pager to the current index at once, with its pages made again. */
    public void switchPage(CubePager pager) {
        pendingChange = false;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        pager.scrollToItem(currentIndex, false);
    }

    /** The session of the page in front, or 0 when that is no room. */
    public long getSessionId() {
        CubePageItem page = findPage(currentIndex, currentIndex, 0);
        return page instanceof AudienceRoomBaseFragment
                ? ((AudienceRoomBaseFragment) page).getSessionId() : 0L;
    }
}
