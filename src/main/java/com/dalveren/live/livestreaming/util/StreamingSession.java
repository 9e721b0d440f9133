package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The live session that the app is in now: its session and streaming ids, its shop, when its
 * stream started and the page where its host picks products, as the live pages track them.
 */
public final class StreamingSession {

    private static final StreamingSession INSTANCE = new StreamingSession();

    public long sessionId;
    public long streamingId;
    /** The short video that the viewer watches along the live list (its session id), while one plays. */
    public boolean hasVideoSession;
    public String videoSessionId = "";
    /** The user id of the stream's host. */
    public long streamerId;
    public long shopId;
    /** The live server's time, in milliseconds since the epoch, as it last told it. */
    public long serverTime;
    /** When the stream started, in milliseconds since the epoch. */
    public long streamingStartTime;
    public String productSelectUrl;
    /** The stream in which the viewer entered this one, and where that stream came from. */
    public long instreamId;
    public String instreamSource = "";
    /** Where the viewer came into the room from. */
    public String fromSource = "";
    /** Whether a host's live screen is open. */
    public boolean anchorActive;
    /** Whether the room's ads are on screen. */
    public static boolean adsVisible;
    /** The product card of another page that the viewer came in from (YMAL), and its place there. */
    public boolean fromYmal;
    public String sourceCtx = "";
    public int ymalLocation;
    public long ymalItemId;
    public long ymalShopId;
    /** The sequence of streams before this one that the YMAL card's algorithm sent, or null. */
    public String preUpStreamSequence;
    /** The price formatter of the clip that the viewer is shown, made for each clip shown. */
    public PriceFormatter danmakuTaskService;
    /** The width of the screen that the live pages show on, in pixels, as last measured. */
    public int x;
    /** The height of that screen, in pixels, as last measured. */
    public int screenHeight;

    /** The clean mode of the full-screen screens open, by the screen's hashCode; null until one is kept. */
    public java.util.HashMap<Integer, com.dalveren.live.livestreaming.util.entity.FullScreenEntry> fullScreenCleanModeActivities;

    private StreamingSession() {
    }

    /** The screen goes: the session forgets what it kept for it. */
    public static void detach(Activity activity) {
        java.util.HashMap<Integer, com.dalveren.live.livestreaming.util.entity.FullScreenEntry> entries =
                INSTANCE.fullScreenCleanModeActivities;
        if (entries != null && activity != null) {
            entries.remove(activity.hashCode());
        }
    }

    public static StreamingSession getInstance() {
        return INSTANCE;
    }

    public void setPreUpStreamSequence(String sequence) {
        preUpStreamSequence = sequence;
    }

    public String getFromSource() {
        return fromSource;
    }

    /** What the live pages' events carry about the session: where it was entered from. */
    public com.google.gson.JsonObject getTrackingInfo(android.content.Context context) {
        com.google.gson.JsonObject info = new com.google.gson.JsonObject();
        info.addProperty("from_source", fromSource);
        info.addProperty("source_ctx", sourceCtx);
        info.addProperty("instream_id", instreamId);
        info.addProperty("instream_source", instreamSource);
        return info;
    }

    /** Measures the screen that the activity shows on again. */
    public void updateScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        x = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
