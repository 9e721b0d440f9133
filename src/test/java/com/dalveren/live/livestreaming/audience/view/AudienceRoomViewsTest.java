package com.dalveren.live.livestreaming.audience.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomFragment;
import com.dalveren.live.livestreaming.audience.fragment.AudienceSessionEndCallback;
import com.dalveren.live.livestreaming.audience.fragment.FragmentCleanBubbleCallback;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.DoubleColumnFeedContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.PagerCallback;
import com.dalveren.live.livestreaming.audience.view.viewpager.PagerController;
import com.dalveren.live.livestreaming.audience.view.viewpager.RefreshViewPagerContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.common.priority.PriorityManager;
import com.dalveren.live.livestreaming.common.view.pullrefresh.RefreshHeaderView;
import com.dalveren.live.livestreaming.feature.indicator.buildins.commonnavigator.CommonNavigator;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The audience rooms' pager: when it switches sessions, the end page's move to the next one, and
 * a room's views hidden by a left swipe, the top tabs around the pager and its pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceRoomViewsTest {

    /** A screen of audience rooms that notes the sessions it is asked to switch to. */
    public static class RoomScreen extends FragmentActivity implements AudienceRoomActivity {
        final List<Long> switched = new ArrayList<>();
        CubePager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new CubePager(this, null);
            pager.setId(android.R.id.list);
            FrameLayout root = new FrameLayout(this);
            root.addView(pager);
            setContentView(root);
        }

        @Override
        public void switchToSession(long sessionId, AudiencePageParams params, long liveId,
                long recordId, boolean restore, String source, String extra) {
            switched.add(sessionId);
        }

        StreamingMode mode = StreamingMode.IN_HOMEPAGE;

        @Override
        public boolean isStreamingMode(StreamingMode mode) {
            return this.mode == mode;
        }

        @Override
        public boolean isCurrentRoomInteracting() {
            return false;
        }

        @Override
        public boolean isRnPageShowing() {
            return false;
        }

        @Override
        public boolean isSwiping() {
            return false;
        }

        @Override
        public boolean isRoomActive() {
            return true;
        }

        @Override
        public Class<? extends android.app.Activity> getActivityClassForFullScreen() {
            return null;
        }

        SessionManager sessions;

        @Override
        public SessionManager getCurrentSessionManager() {
            return sessions;
        }
    }

    private final long[] sessions = {11, 12, 13};
    private final List<String> offered = new ArrayList<>();
    private RoomScreen screen;
    private PagerController controller;
    /** The index that the screen's list gives the session it accepts, -1 to refuse. */
    private int acceptAt;

    private AudienceRoomFragment room(long sessionId) {
        AudienceRoomFragment room = new AudienceRoomFragment();
        room.roomParams = new AudiencePageParams();
        room.roomParams.sessionId = sessionId;
        room.roomActivity = screen;
        return room;
    }

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(RoomScreen.class).setup().get();
        controller = new PagerController() {
            @Override
            public int getPageCount() {
                return sessions.length;
            }

            @Override
            public CubePageItem createPage(int position) {
                return room(sessions[position]);
            }
        };
        controller.callback = new PagerCallback() {
            @Override
            public void onScrollDirectionChanged(int start, int direction, int state, long sessionId) {
            }

            @Override
            public Object getHost() {
                return screen;
            }

            @Override
            public boolean onPendingSwitch(long sessionId, long liveId, String source,
                    boolean restore, ScrollEdge edge) {
                offered.add(sessionId + " " + source + " " + edge);
                if (acceptAt < 0) {
                    return false;
                }
                controller.currentIndex = acceptAt;
                return true;
            }

            @Override
            public boolean canRestore(long sessionId, long liveId, String source) {
                return false;
            }
        };
        screen.pager.setupPager(screen.getSupportFragmentManager(), controller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() {
        for (ViewPager.OnPageChangeListener listener : new ArrayList<>(screen.pager.onPageChangeListeners)) {
            listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSameSessionAgainTurnsOnePageAndSwitchesOnlyOnceThePagerHasSettled() {
        acceptAt = 2;
        screen.pager.updateSession(11, 11, 0, 0, false, "lp_tab", "lp_tab");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.pager.getCurrentItem());
        assertTrue(offered.isEmpty());
        assertEquals(11, screen.pager.pendingSessionId);

        settle();
        assertEquals(List.of("11 lp_tab BOTTOM"), offered);
        assertEquals(2, screen.pager.getCurrentItem());
        assertEquals(0, screen.pager.pendingSessionId);
        assertEquals("", screen.pager.pendingSource);

        // the request was offered once: a later settle offers nothing
        settle();
        assertEquals(1, offered.size());
    }

    @Test
    public void aNewSessionSwitchesAtOnceWhenTheScreenTakesIt() {
        acceptAt = -1;
        screen.pager.updateSession(11, 13, 0, 0, false, "lp_tab", "lp_tab");
        assertEquals(0, screen.pager.getCurrentItem());

        acceptAt = 2;
        screen.pager.updateSession(11, 13, 0, 0, false, "lp_tab", "lp_tab");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.pager.getCurrentItem());
        assertEquals(2, screen.pager.getCurrentIndex());
        assertEquals(13, controller.getSessionId());
    }

    @Test
    public void theEndPageMovesOnAfterItsCountdownButNotUnderTheFinger() {
        LiveSessionOverLayer layer = new LiveSessionOverLayer(screen, null);
        layer.callback = new AudienceSessionEndCallback(room(12));
        layer.sessionId = 12;
        layer.mainHandler.postDelayed(layer.countDownTask, 1000);

        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Moving to the next live stream in 1 s", layer.skipCountDownView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.switched.isEmpty());

        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(List.of(12L), screen.switched);
        // armed once: another release switches no more
        layer.onTouchReleased(12);
        assertEquals(1, screen.switched.size());
    }

    @Test
    public void aLeftSwipeInTheHomePagesFullScreenTabHidesTheRoomsViewsAndItsPopups() {
        CleanableLayout layout = new CleanableLayout(screen, null);
        layout.cleanOverlay = new View(screen);
        View comments = new View(screen);
        layout.addCleanableView(comments);
        AudienceRoomFragment room = room(12);
        room.cleanableLayout = layout;
        List<Integer> dismissed = new ArrayList<>();
        room.firstPopup = new AudienceRoomFragment.Popup() {
            @Override
            public int getType() {
                return 4;
            }

            @Override
            public void dismiss() {
                dismissed.add(4);
            }
        };
        layout.setOnShowCleanBubbleCallback(new FragmentCleanBubbleCallback(room));

        swipeLeft(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, comments.getAlpha(), 0f);

        screen.mode = StreamingMode.FULL_SCREEN_IN_HOMEPAGE;
        swipeLeft(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, comments.getAlpha(), 0f);
        assertEquals(View.VISIBLE, layout.cleanOverlay.getVisibility());
        assertEquals(List.of(4), dismissed);
        assertTrue(PriorityManager.isDrawerAppear);

        layout.restoreViews();
        // half way the overlay is still fading out
        layout.alphaAnimator.setCurrentPlayTime(100);
        assertTrue(layout.cleanOverlay.getAlpha() > 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, comments.getAlpha(), 0f);
        assertEquals(View.GONE, layout.cleanOverlay.getVisibility());
        assertFalse(PriorityManager.isDrawerAppear);
    }

    private static void swipeLeft(CleanableLayout layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 510, 0));
    }

    @Test
    public void theTopTabsOpenOnTheRoomsAndHideTheirButtonsInLandscape() {
        DoubleColumnFeedContainer tabs = new DoubleColumnFeedContainer(screen, null);
        LinearLayout titles = ((CommonNavigator) tabs.binding.indicator.getNavigator()).getTitleContainer();
        assertEquals(2, titles.getChildCount());
        assertEquals("For You", ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals(1, tabs.binding.viewPager.getCurrentItem());
        assertTrue(titles.getChildAt(1).isSelected());
        assertTrue(tabs.fullScreenCubePager.showing);

        titles.getChildAt(0).performClick();
        assertEquals(0, tabs.selectedTab);
        assertTrue(titles.getChildAt(0).isSelected());
        assertFalse(tabs.fullScreenCubePager.showing);

        tabs.showCreateStreamingTab();
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        tabs.updateForOrientation(landscape);
        assertEquals(View.GONE, tabs.binding.startLiveButton.getVisibility());
        assertFalse(tabs.binding.viewPager.scrollable);
        tabs.updateForOrientation(null);
        assertEquals(View.VISIBLE, tabs.binding.startLiveButton.getVisibility());
        assertEquals(View.GONE, tabs.binding.searchButton.getVisibility());
    }

    @Test
    public void aPullDownOnTheFirstRoomRefreshesTheSessionsOnlyInFullScreenMode() {
        List<String> refreshed = new ArrayList<>();
        screen.sessions = () -> refreshed.add("refresh");
        RefreshViewPagerContainer container = new RefreshViewPagerContainer(screen, null);
        container.refreshLayout = new RefreshHeaderView(screen, null);
        container.setRefreshListener(screen.pager);

        pull(screen.pager, 400);
        assertTrue(refreshed.isEmpty());

        screen.mode = StreamingMode.FULL_SCREEN_MODE;
        pull(screen.pager, 20);
        assertTrue(refreshed.isEmpty());
        pull(screen.pager, 400);
        assertEquals(List.of("refresh"), refreshed);
        assertEquals(View.VISIBLE, container.refreshLayout.progress.getVisibility());
        // the header goes back above the pager once the finger is up
        assertEquals(-container.refreshOffsetPx, container.refreshLayout.getTranslationY(), 0f);
    }

    private static void pull(CubePager pager, float distance) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance / 2, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }
}
