package com.dalveren.live.livestreaming.audience;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;

/**
 * Gets the live screen's entry room ready before its page: the entry session, the
 * pager that will show it, and the session that a stopped screen leaves pending.
 */
public final class RoomPreloadManager {

    private static final RoomPreloadManager INSTANCE = new RoomPreloadManager();

    /** The live screens open. */
    public static int activeCount;
    /** The session that a stopped screen left to resume, null when none. */
    public static Long pendingRoom;

    /** Whether the screen is in picture-in-picture. */
    public boolean pipMode;
    public long entrySessionId;
    public CubePager cubePager;

    private RoomPreloadManager() {
    }

    public static RoomPreloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void prepare(AudiencePageParams params, View coverView) {
        this.entrySessionId = params != null ? params.sessionId : 0L;
    }

    /** The pager that shows the entry room: it gets the rooms' background behind its pages. */
    public synchronized void bindCubePager(CubePager cubePager, View coverView, Drawable background) {
        this.cubePager = cubePager;
        if (cubePager != null && background != null) {
            cubePager.post(() -> cubePager.setBackground(background));
        }
    }

    /** Whether a pager is bound. */
    public synchronized boolean isReady() {
        return cubePager != null;
    }

    /** The screen of the session goes: what was kept for it is dropped. */
    public synchronized void release(long sessionId) {
        if (sessionId == entrySessionId || sessionId == 0L) {
            entrySessionId = 0L;
            cubePager = null;
        }
        pipMode = false;
    }

    /** A stopped screen leaves the session to resume when a live screen shows again. */
    public synchronized void resumeSession(long sessionId, Activity activity, boolean force) {
        if (sessionId != 0L && (force || pendingRoom == null)) {
            pendingRoom = sessionId;
        }
    }
}
