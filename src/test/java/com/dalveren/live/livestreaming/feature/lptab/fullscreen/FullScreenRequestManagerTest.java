package com.dalveren.live.livestreaming.feature.lptab.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.SessionListReplayNewManagerTest;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livewrapper.network.preload.PreloadCache;
import com.dalveren.live.livewrapper.network.preload.PreloadPlayList;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Collections;

/**
 * The home tab's full-screen list takes its first page from the preload that came ahead,
 * under the preload's context, and its next page from the live server.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenRequestManagerTest {

    private static final String PAGE = "{\"/api/v1/lptab/fullscreen_playlist\": {\"err_code\": 0, \"err_msg\": \"\","
            + " \"data\": {\"has_more\": false, \"next_offset\": 3, \"list\": [{\"session_id\": 300, \"uid\": 9}]}}}";

    @Before
    public void startServer() throws Exception {
        LiveServer server = LiveServer.start().load(new StringReader(PAGE));
        System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    }

    @After
    public void clearSettings() {
        System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
        PreloadCache.deliver(null, null);
    }

    private static void idleUntil(SessionListReplayNewManagerTest.Pager pager, int pages) {
        for (long end = System.currentTimeMillis() + 10_000; pager.pageCount < pages && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstPageComesFromThePreloadAndTheNextFromTheServer() {
        AudiencePageParams opened = new AudiencePageParams(7, 100, "", "", "home_tab", "", "", "", false, 1, null);
        AudiencePageParams preloaded = new AudiencePageParams();
        preloaded.sessionId = 200;
        preloaded.uid = 8;
        PreloadCache.deliver(new PreloadPlayList("preload-ctx", Collections.singletonList(preloaded)), null);
        SessionListReplayNewManagerTest.Pager pager = new SessionListReplayNewManagerTest.Pager();
        FullScreenRequestManager manager = new FullScreenRequestManager(true, "ctx", opened, false, pager);

        assertTrue(manager.onLoadPage(LoadDirection.BOTTOM, false, false, false));
        idleUntil(pager, 2);
        assertEquals(2, pager.pageCount);
        assertEquals("preload-ctx", manager.ctxId);

        // the preload answers once: the next page is the server's
        manager.moveToNext();
        assertTrue(manager.onLoadPage(LoadDirection.BOTTOM, false, false, false));
        idleUntil(pager, 3);
        assertEquals(3, pager.pageCount);
    }
}
