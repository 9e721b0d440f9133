package com.dalveren.live.livestreaming.audience.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.LiveContainer;
import com.dalveren.live.livestreaming.audience.view.viewpager.SessionCacheItem;
import com.dalveren.live.livestreaming.feature.lptab.SessionListLiveNewManager;
import com.dalveren.live.livestreaming.feature.lptab.SingleRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The left-right container's stack: the list the screen opened with pages a list (a search source
 * as card type 3), a room opened on top of it is a single room, and the back avatar is the one the
 * full-screen list handed over while only one entry is open.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveContainerTest {

    @Test
    public void opensAListFirstAndSingleRoomsOnTopOfIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveContainer container = new LiveContainer(activity, null);

        AudiencePageParams search = AudiencePageParams.createEmptyObject();
        search.setSource("sv_search_live");
        SessionCacheItem first = container.createPageItem(search, 0);
        assertEquals(3, first.cardType);
        assertTrue(first.sessionManager instanceof SessionListLiveNewManager);

        AudiencePageParams room = AudiencePageParams.createEmptyObject();
        room.setSource("room_share");
        SessionCacheItem second = container.createPageItem(room, 1);
        assertEquals(1, second.cardType);
        assertTrue(second.sessionManager instanceof SingleRoomManager);

        container.cacheItems.add(first);
        // the entry in front answers for the container
        assertSame(first.sessionManager, container.getCurrentSessionManager());
        container.setBackPagerAvatarFromFull("avatar.png");
        assertEquals("avatar.png", container.getBackSessionAvatar());
    }

    @Test
    public void initSetsTheRingPagerUpOnTheOpenedList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveContainer container = new LiveContainer(activity, null);
        activity.setContentView(container);
        AudiencePageParams params = AudiencePageParams.createEmptyObject();
        params.sessionId = 11L;
        container.init(activity.getSupportFragmentManager(), "ctx", false, params, null);

        assertEquals(1, container.cacheItems.size());
        assertEquals(5, container.getCurrentCubePager().pagerController.getPageCount());
        assertEquals(1, container.getCurrentCubePager().pagerController.currentIndex);
        assertTrue(container.isIdle());
    }
}
