package com.dalveren.live.livestreaming.feature.lptab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.live.livestreaming.audience.entity.LpTabItemEntity;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The replay list: a loaded page joins the replay it was opened with, the selection moves to the
 * list's end, and removing a replay keeps the selected one selected.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListReplayNewManagerTest {

    /** A pager that notes the edges and the loads the list asks of it. */
    static class Pager implements LpTabApi {
        final List<ScrollEdge> edges = new ArrayList<>();
        final List<ScrollEdge> loads = new ArrayList<>();
        int pageCount;

        @Override public Context getCurrentContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void setScrollEdge(ScrollEdge edge) { edges.add(edge); }
        @Override public void onPageListChanged(List<?> pages, boolean isForward, boolean detail, boolean first,
                Object current, Object origin) { pageCount = pages.size(); }
        @Override public void onFirstPageEmpty(Object current) { }
        @Override public void loadMore(ScrollEdge edge) { loads.add(edge); }
    }

    private static LpTabItemEntity.TabItem replay(long sessionId, long recordId) {
        LpTabItemEntity.TabItem tabItem = new LpTabItemEntity.TabItem();
        tabItem.item_type = 2;
        tabItem.item = new LpTabItemEntity.Item();
        tabItem.item.session_id = sessionId;
        tabItem.item.record_id = recordId;
        return tabItem;
    }

    @Test
    public void pagesThroughALoadedListAndKeepsTheSelectionOnRemoval() {
        AudienceReplayPageParams opened = new AudienceReplayPageParams(7, 100, "", 1, "", "", "", "", false);
        Pager pager = new Pager();
        SessionListReplayNewManager manager = new SessionListReplayNewManager("ctx", opened, pager);
        assertEquals(1, manager.getPageCount());

        LpTabItemEntity page = new LpTabItemEntity();
        // the opened replay comes back in the page and is not added twice; an item of another type is skipped
        page.list.add(replay(100, 1));
        page.list.add(replay(200, 2));
        LpTabItemEntity.TabItem live = replay(250, 0);
        live.item_type = 1;
        page.list.add(live);
        page.list.add(replay(300, 3));
        BaseSessionListNewManager.handleListResponse(manager, 0, page, LoadDirection.BOTTOM);

        assertEquals(3, manager.getPageCount());
        assertEquals(3, pager.pageCount);
        assertEquals(0, manager.getCurrentIndex());
        assertEquals(200L, manager.getNextTabItem().item.session_id);
        assertTrue(manager.isListEnd());

        manager.moveToNext();
        manager.moveToNext();
        manager.moveToNext();
        assertEquals(2, manager.getCurrentIndex());
        assertEquals(ScrollEdge.BOTTOM, pager.edges.get(pager.edges.size() - 1));
        assertTrue(manager.isAtEnd());
        assertEquals(300L, manager.getSessionId2());

        assertTrue(manager.removeSession(200, 2, "", true, ScrollEdge.BOTTOM));
        assertEquals(1, manager.getCurrentIndex());
        assertEquals(300L, manager.getCurrentParams().sessionId);
        assertEquals(ScrollEdge.BOTTOM, pager.loads.get(0));
        assertFalse(manager.removeSession(999, 9, "", false, ScrollEdge.BOTTOM));
    }

    @Test
    public void removingAnEarlierReplayKeepsTheSelectedOneSelected() {
        AudienceReplayPageParams opened = new AudienceReplayPageParams(7, 100, "", 1, "", "", "", "", false);
        SessionListReplayNewManager manager = new SessionListReplayNewManager("ctx", opened, new Pager());
        LpTabItemEntity page = new LpTabItemEntity();
        page.list.add(replay(200, 2));
        page.list.add(replay(300, 3));
        BaseSessionListNewManager.handleListResponse(manager, 0, page, LoadDirection.BOTTOM);
        manager.moveToNext();
        manager.moveToNext();

        assertTrue(manager.removeSession(100, 1, "", false, ScrollEdge.BOTTOM));
        assertEquals(1, manager.getCurrentIndex());
        assertEquals(300L, manager.getCurrentParams().sessionId);
    }

    @Test
    public void emptyPagesThatClaimMoreAreAskedAgainOnlyTwiceInARow() {
        AudienceReplayPageParams opened = new AudienceReplayPageParams(7, 100, "", 1, "", "", "", "", false);
        SessionListReplayNewManager manager = new SessionListReplayNewManager("ctx", opened, new Pager());
        LpTabItemEntity empty = new LpTabItemEntity();
        empty.setHas_more(true);
        int sent = 0;
        for (int i = 0; i < 3; i++) {
            // the page's request has come back empty, as the request's callback marks it
            manager.requestTracker.setState(LoadDirection.BOTTOM, 0, 2);
            BaseSessionListNewManager.handleListResponse(manager, 0, empty, LoadDirection.BOTTOM);
            if (manager.requestTracker.getState(LoadDirection.BOTTOM, 0) == 1) {
                sent++;
            }
        }
        assertEquals(2, sent);
    }
}
