package com.dalveren.live.livestreaming.sztracking;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;

import java.util.ArrayList;
import java.util.List;

/** The live infos of the rooms being tracked; a room's info is removed when its page goes away. */
public final class LiveTracker {
    private static final LiveTracker INSTANCE = new LiveTracker();

    public final List<LiveInfoEntity> liveInfos = new ArrayList<>();

    private LiveTracker() {
    }

    public static LiveTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void removeLiveInfo(LiveInfoEntity info) {
        liveInfos.remove(info);
    }
}
