package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.audience.activity.AudienceBaseActivity;
import com.dalveren.live.livestreaming.audience.activity.AudienceActivityApi;
import com.dalveren.live.livestreaming.audience.cache.AudienceCache;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.audience.fragment.AudienceRoomBaseFragment;
import com.dalveren.live.livestreaming.audience.fragment.ClipReplayFragment;
import com.dalveren.live.livestreaming.audience.fragment.ReplayRoomFragment;
import com.dalveren.live.livestreaming.audience.fragment.ReplayTabFragment;
import com.dalveren.live.livestreaming.feature.lptab.SessionListReplayNewManager;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabApi;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager;
import com.dalveren.live.livestreaming.feature.lptab.entity.LoadDirection;

import java.util.List;

/**
 * The replay screen's pager controller: its pages are the replays of a session list that starts
 * with the replay the screen opened with and loads more from the live server as the viewer swipes.
 */
public class ReplayPagerPresenter extends PagerController implements LpTabApi {

    public final CubePager cubePager;
    public final AudienceBaseActivity activity;
    public SessionListReplayNewManager sessionManager;

    public ReplayPagerPresenter(CubePager cubePager, AudienceBaseActivity activity) {
        this.cubePager = cubePager;
        this.activity = activity;
    }

    /**
     * Makes the session list of the replay opened and sets the pager up on it, at the page of the
     * saved state when there is one; then asks the server for the replays after it.
     */
    public void init(FragmentManager fm, Bundle savedState, boolean smoothScroll,
            AudienceReplayPageParams params, Runnable onReady) {
        AudienceReplayPageParams opened = params != null ? params
                : AudienceReplayPageParams.createEmptyObject();
        sessionManager = new SessionListReplayNewManager("", opened, this);
        AudienceCache.instance.replay.pageParams = opened;
        cubePager.setupPager(fm, this);
        sessionManager.updateScrollEdge();
        int index = savedState != null ? savedState.getInt(AudienceBaseActivity.KEY_PAGE_INDEX, 0) : 0;
        if (index > 0 && index < getPageCount()) {
            selectPage(index, smoothScroll);
        }
        sessionManager.loadMore(LoadDirection.BOTTOM);
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public int getPageCount() {
        return sessionManager != null ? sessionManager.getPageCount() : 0;
    }

    /** A clip's page for a clip, a tab page for an entry from the top tabs, else a replay room. */
    @Override
    public CubePageItem createPage(int position) {
        AudienceReplayPageParams params = sessionManager.pageList.get(position);
        AudienceRoomBaseFragment page;
        if (Boolean.TRUE.equals(params.isClip())) {
            page = new ClipReplayFragment();
        } else if (params.is_top_tabs) {
            page = new ReplayTabFragment();
        } else {
            page = new ReplayRoomFragment();
        }
        page.replayParams = params;
        page.bindTabItem(sessionManager.getTabItem(params), position);
        return page;
    }

    /** The params of the replay in front. */
    public Object getCurrentPageParam() {
        return sessionManager != null ? sessionManager.getCurrentParams() : null;
    }

    public LpTabListManager<AudienceReplayPageParams> getCurrentSessionManager() {
        return sessionManager;
    }

    /** The pager moved: the list's selection follows it and the new replay is tracked as shown. */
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
            AudienceCache.instance.replay.pageParams = sessionManager.getCurrentParams();
        }
        activity.pendingShowTracking = true;
    }

    /** Moves the pager and the list's selection to position. */
    public void selectPage(int position, boolean smoothScroll) {
        if (position < 0 || position >= getPageCount()) {
            return;
        }
        currentIndex = position;
        sessionManager.selectedIndex = position;
        AudienceCache.instance.replay.pageParams = sessionManager.getCurrentParams();
        cubePager.scrollToItem(position, smoothScroll);
    }

    /** The room at position plays when isPlay is set; every other room held stops. */
    public void updatePlayState(int position, boolean isPlay) {
        for (int i = 0; i < pageArray.size(); i++) {
            CubePageItem page = pageArray.valueAt(i);
            if (page instanceof AudienceRoomBaseFragment) {
                ((AudienceRoomBaseFragment) page).setPlaying(isPlay && pageArray.keyAt(i) == position);
            }
        }
    }

    /** Drops the ended replay from the list; with autoSwitch the pager shows the one in its place. */
    public void removeSession(long sessionId, String source, boolean autoSwitch) {
        if (sessionManager == null) {
            return;
        }
        AudienceReplayPageParams current = sessionManager.getCurrentParams();
        long recordId = current != null && current.sessionId == sessionId ? current.recordId : 0L;
        if (sessionManager.removeSession(sessionId, recordId, source, autoSwitch, ScrollEdge.BOTTOM)) {
            currentIndex = sessionManager.getCurrentIndex();
            switchPage(cubePager);
        }
    }

    @Override
    public Context getCurrentContext() {
        return activity;
    }

    @Override
    public void setScrollEdge(ScrollEdge edge) {
        cubePager.setAllowedSwipeDirection(edge);
    }

    @Override
    public void onPageListChanged(List<?> pages, boolean isForward, boolean isActivitySessionDetailList,
            boolean firstLoad, Object current, Object origin) {
        // the list tells of its first page while it is made, before the pager has it
        if (sessionManager != null && cubePager.getAdapter() != null) {
            cubePager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onFirstPageEmpty(Object current) {
        if (activity instanceof AudienceActivityApi) {
            ((AudienceActivityApi) activity).onSessionListEmpty();
        }
    }

    @Override
    public void loadMore(ScrollEdge edge) {
        if (sessionManager != null) {
            sessionManager.loadMore(edge == ScrollEdge.TOP ? LoadDirection.TOP : LoadDirection.BOTTOM);
        }
    }
}
