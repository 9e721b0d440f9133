package com.dalveren.live.livestreaming.audience.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.live.livestreaming.audience.view.viewpager.FeedPagerController;
import com.dalveren.live.livestreaming.audience.view.viewpager.PagerListener;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The left-right container's ring pager: each swipe moves the session list one on or back and is
 * reported as a swipe, and a swipe onto a copy at either end jumps back into the ring.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveContainerPagerTest {

    private final List<String> heard = new ArrayList<>();

    private final PagerListener listener = new PagerListener() {
        @Override
        public Context getHostContext() {
            return null;
        }

        @Override
        public void onMovePrevious() {
            heard.add("previous");
        }

        @Override
        public void onMoveNext() {
            heard.add("next");
        }

        @Override
        public int getCurrentIndex() {
            return 0;
        }

        @Override
        public int findSessionPosition(int position, int count) {
            return position;
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public long getSwipeSessionId() {
            return 7L;
        }

        @Override
        public boolean onSwipeEnd(long sessionId, long delta, String finishType, boolean isNewSession,
                ScrollEdge swipeDirection) {
            heard.add("end " + sessionId + " " + swipeDirection);
            return false;
        }

        @Override
        public boolean onSessionFinish(long sessionId, long delta, String finishType) {
            return false;
        }

        @Override
        public boolean isSwipeEnabled() {
            return true;
        }

        @Override
        public void onPageSwiped(int position, int curSwipeDirection, int location, long sessionId) {
            heard.add("swiped " + position + " " + curSwipeDirection);
        }

        @Override
        public boolean isSwipeLocked() {
            return false;
        }
    };

    @Test
    public void swipesMoveTheListAndWrapAroundTheRing() {
        FeedPagerController controller = FeedPagerController.create(1, false, false, 1, listener);
        assertEquals(5, controller.getPageCount());
        assertEquals(1, controller.currentIndex);

        controller.onPageSelected(2);
        assertEquals(2, controller.currentIndex);
        assertFalse(controller.hasPendingChange());
        assertEquals("[next, end 7 BOTTOM, swiped 2 -1]", heard.toString());

        // past the third page the copy of the first shows; the pager jumps back to it when idle
        controller.onPageSelected(3);
        controller.onPageSelected(4);
        assertEquals(1, controller.currentIndex);
        assertTrue(controller.hasPendingChange());

        heard.clear();
        controller.onPageSelected(0);
        assertEquals(3, controller.currentIndex);
        assertEquals("[previous, end 7 TOP, swiped 3 1]", heard.toString());

        // the jump itself moves nothing
        heard.clear();
        controller.onPageSelected(3);
        assertTrue(heard.isEmpty());
    }
}
