package com.dalveren.live.livestreaming.feature.lptab.api;

import com.dalveren.live.livestreaming.audience.entity.param.searchparam.BiliSearchSourceBean;
import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;

import java.util.ArrayList;
import java.util.List;

/** What the audience screens ask of a session list about its sessions and the one selected. */
public interface SessionListApi<P> {

    boolean removeSessions(List params);

    /** Removes the session's record; when the selection ends up last and extract is set, more are loaded at the edge. */
    boolean removeSession(long sessionId, long recordId, String source, boolean extractGroupWhenExit, ScrollEdge swipeDirection);

    P getCurrentParams();

    boolean isLastSession(long sessionId, long recordId, String source);

    boolean isAtEnd();

    boolean isFirstPosition();

    void trackSlide(String slideAction);

    void refreshTracking();

    SessionListApi<P> asApi();

    Boolean isLive();

    int getOriginLocation(String recordId);

    int getVideoLocation(String videoId);

    BiliSearchSourceBean buildSearchParam(P params);

    String getAvatarBySession(long sessionId);

    String getCardContext(P params);

    String getCmd(P params);

    long getUid2(P params);

    long getSessionId2();

    Integer getEntranceType(P params);

    int getFilterType(P params);

    int getTabItemType(int recordId, int sessionId);

    String getFrom2(P params);

    ArrayList<Long> getNeighborSessionIds(int direction);

    /*
     * What the rooms tell the screen's live list of its sessions (viewed, ended, expired, started,
     * updated, streamer changed, followed, and the session and streamer left). A replay list keeps
     * none of it; the live list answers them.
     */

    default void onSessionViewed(long sessionId) {
    }

    default void onSessionEnded(long sessionId) {
    }

    default void onSessionExpired(long sessionId) {
    }

    default void onSessionStarted(long sessionId) {
    }

    default void onSessionUpdated(long sessionId, long streamerId) {
    }

    default void onStreamerChanged(long sessionId, long streamerId) {
    }

    default void onFollowStateChanged(long sessionId, boolean isFollow) {
    }

    /** The viewer leaves the session (of the streamer) in front: the list records the stay. */
    default void syncSession(long sessionId, long streamerId) {
    }

    /** Whether the list is loading a page now. */
    default boolean isLoading() {
        return false;
    }
}
