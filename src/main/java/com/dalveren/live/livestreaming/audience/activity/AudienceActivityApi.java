package com.dalveren.live.livestreaming.audience.activity;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionListApi;

/** What an audience screen tells the rooms in its pager: its kind, its params and its switches. */
public interface AudienceActivityApi {

    boolean isPlayerEnabled();

    /** Whether the screen's session list has sessions that go on. */
    boolean hasActiveSessions();

    boolean isCartEnabled();

    boolean isChatEnabled();

    /** The room in front has its views ready. */
    void onReady();

    /** Which screen the A/B tests count the room under. */
    int getABTestSource();

    AudiencePageParams getLiveParams();

    AudienceReplayPageParams getReplayParams();

    /** The kind of list that the pager pages through (2 replays). */
    int getListType();

    /** The params of the page that the screen keeps for its rooms. */
    Object getReplayCache();

    /** The source that the item bag opened from this screen is tracked under. */
    String getItemBagFromSource();

    /** Opens the screen again in front, as when the cart comes back to it. */
    void relaunch();

    /** A clip message from the room's page (its clip id and offset). */
    void onClipData(String message);

    /** The session list has no session left. */
    void onSessionListEmpty();

    boolean shouldShowFloatWindow();

    /** The live session list of the screen, or null when it shows none. */
    SessionListApi getLpTabLiveManager();

    /** The pager scrolled to position. */
    void onPageScrolled(int position);

    /** Moves the pager to position, playing its session or not. */
    void setCurrentPage(int position, boolean isPlayLiveStreaming);
}
