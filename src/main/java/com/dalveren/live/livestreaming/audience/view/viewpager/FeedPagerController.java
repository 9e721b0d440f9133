package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.os.SystemClock;

import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;

import java.util.ArrayList;
import java.util.List;

/** A pager controller of a feed, whose pages may be rooms or videos, that switches its pages itself. */
public abstract class FeedPagerController extends PagerController {

    /** Pages taken off the pager and kept for reuse. */
    public final List<CubePageItem> pageList = new ArrayList<>();

    /** The container that the controller moves the session list of, or null. */
    public PagerListener listener;

    /**
     * The left-right container's controller: three room pages in a ring (locations 1 to 3), with
     * a copy of the third before the first (position 0) and of the first after the third
     * (position 4), so the audience swipes on without an end while the list has sessions. Each
     * move tells the listener, which moves its list; a move onto a copy jumps back into the ring
     * once the pager is idle.
     */
    public static FeedPagerController create(int preloadCount, boolean fullScreen, boolean hasHeader,
            int maxCache, PagerListener listener) {
        RingController controller = new RingController(preloadCount, fullScreen, hasHeader, maxCache);
        controller.listener = listener;
        return controller;
    }

    static final class RingController extends FeedPagerController {

        static final int FIRST = 1;
        static final int LAST = 3;

        final int preloadCount;
        final boolean fullScreen;
        final boolean hasHeader;
        final int maxCache;
        /** When the page in front came, for the time spent on its session. */
        long selectedAt = SystemClock.elapsedRealtime();

        RingController(int preloadCount, boolean fullScreen, boolean hasHeader, int maxCache) {
            this.preloadCount = preloadCount;
            this.fullScreen = fullScreen;
            this.hasHeader = hasHeader;
            this.maxCache = maxCache;
            currentIndex = FIRST;
        }

        @Override
        public int getPageCount() {
            return LAST + 2;
        }

        @Override
        public CubePageItem createPage(int position) {
            AudienceRoomFragment page = new AudienceRoomFragment();
            page.pagePosition = toLocation(position);
            return page;
        }

        /** The ring location that a position shows: the copies stand for the other end. */
        static int toLocation(int position) {
            if (position < FIRST) {
                return LAST;
            }
            return position > LAST ? FIRST : position;
        }

        /** The list index of the page held at item, relative to the page in front. */
        @Override
        public int toPosition(int item) {
            return listener != null ? listener.findSessionPosition(item - currentIndex, getPageCount())
                    : item;
        }

        @Override
        public void onPageSelected(int position) {
            int before = currentIndex;
            if (position == before) {
                return;
            }
            boolean forward = position > before;
            long sessionId = listener != null ? listener.getSwipeSessionId() : 0L;
            long now = SystemClock.elapsedRealtime();
            long delta = now - selectedAt;
            selectedAt = now;
            int location = toLocation(position);
            currentIndex = location;
            // a copy at either end: the pager jumps to its ring page once idle
            pendingChange = location != position;
            if (listener == null) {
                return;
            }
            if (forward) {
                listener.onMoveNext();
            } else {
                listener.onMovePrevious();
            }
            listener.onSessionFinish(sessionId, delta, "swipe");
            listener.onSwipeEnd(sessionId, delta, "swipe", true, forward ? ScrollEdge.BOTTOM : ScrollEdge.TOP);
            listener.onPageSwiped(location, forward ? -1 : 1, preloadCount, sessionId);
        }
    }
}
