package com.dalveren.live.livestreaming.feature.lptab.api;

import java.util.ArrayList;
import java.util.List;

/** The list of sessions behind a pager's tab, as the audience screens ask it about its sessions. */
public interface SessionListManager extends SessionListApi2 {

    /** Whether the list loaded its first page. */
    boolean isReady();

    /** The ids of the list's pages: their session ids, or with type 2 (replays) their record ids. */
    ArrayList<Long> getSessionIds(int type);

    boolean removeSessions(List params);
}
