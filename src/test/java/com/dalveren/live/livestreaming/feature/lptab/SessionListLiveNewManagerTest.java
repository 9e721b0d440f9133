package com.dalveren.live.livestreaming.feature.lptab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;

/**
 * The live list opened from the home tab: it asks the live server for the popular sessions, joins
 * them after the session it was opened with, pages to the end, keeps what the audience watched for
 * the next request, and keeps the selected session selected when another is taken out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListLiveNewManagerTest {

    private static final String PAGE = "{\"/api/v1/lptab/popular_playlist\": {\"err_code\": 0, \"err_msg\": \"\","
            + " \"data\": {\"has_more\": false, \"next_offset\": 2, \"list\": ["
            + "{\"session_id\": 200, \"uid\": 8, \"title\": \"tea\"}, {\"session_id\": 300, \"uid\": 9, \"title\": \"lamps\"}]}}}";

    private LiveServer server;

    @Before
    public void startServer() throws Exception {
        server = LiveServer.start().load(new StringReader(PAGE));
        System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    }

    @After
    public void clearSettings() {
        System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
    }

    @Test
    public void loadsThePopularSessionsAfterTheOpenedOneAndPagesToTheEnd() {
        AudiencePageParams opened = new AudiencePageParams(7, 100, "", "", "home_tab", "", "", "", false, 1, null);
        SessionListReplayNewManagerTest.Pager pager = new SessionListReplayNewManagerTest.Pager();
        SessionListLiveNewManager manager = new SessionListLiveNewManager("ctx", opened, false, pager);
        assertEquals(1, manager.getPageCount());

        assertTrue(manager.onLoadPage(LoadDirection.BOTTOM, false, false, false));
        for (long end = System.currentTimeMillis() + 10_000; pager.pageCount < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.pageCount);
        assertEquals(100L, manager.getSessionId2());
        assertTrue(manager.isEndFixed());
        // the page is in; a second request for it is not sent
        assertFalse(manager.onLoadPage(LoadDirection.BOTTOM, false, false, false));

        manager.moveToNext();
        manager.moveToNext();
        assertEquals(2, manager.getCurrentIndex());
        assertEquals(300L, manager.getSessionId2());
        assertEquals(ScrollEdge.BOTTOM, pager.edges.get(pager.edges.size() - 1));
        assertTrue(manager.isAtEnd());
        // the sessions left are kept for the next recommendation request
        assertTrue(manager.sessionStore.rcmdStreamingMap.containsKey(100L));
        assertTrue(manager.sessionStore.rcmdStreamingMap.containsKey(200L));

        assertFalse(manager.removeSession(200, 0, "", false, ScrollEdge.BOTTOM));
        assertTrue(manager.removeSession(200, 0, "", true, ScrollEdge.BOTTOM));
        assertEquals(1, manager.getCurrentIndex());
        assertEquals(300L, manager.getCurrentParams().sessionId);
    }
}
