package com.dalveren.live.livestreaming.feature.ads;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.live.livestreaming.util.StreamingSession;

/**
 * The host's promotion ads: enabled when the session offers "promote"; once an ad campaign is
 * created it becomes active and its banner is shown (show runnable) and later hidden (hide
 * runnable) on the main thread.
 */
public class AdsController {
    /** How long a created ad's banner stays up. */
    public static final long SHOW_DURATION_MS = 10_000L;

    public final AdsHost host;
    public boolean adsEnabled;
    public boolean active;
    public long campaignId;
    public long startTime = -1L;
    public long showTime = -1L;
    public long hideTime = -1L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = () -> {
        showTime = System.currentTimeMillis();
        StreamingSession.adsVisible = true;
    };
    private final Runnable hideRunnable = () -> {
        hideTime = System.currentTimeMillis();
        StreamingSession.adsVisible = false;
    };

    public AdsController(AdsHost host) {
        this.host = host;
    }

    public void enable() {
        adsEnabled = true;
    }

    /** A campaign was created from the host's page; in the preview it shows once the stream starts. */
    public void onAdCreated(long campaignId, boolean inPreview) {
        this.campaignId = campaignId;
        active = true;
        startTime = System.currentTimeMillis();
        if (!inPreview && host.hasEnoughBottomSpace()) {
            handler.removeCallbacks(hideRunnable);
            handler.post(showRunnable);
            handler.postDelayed(hideRunnable, SHOW_DURATION_MS);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public Runnable getShowRunnable() {
        return showRunnable;
    }

    public Runnable getHideRunnable() {
        return hideRunnable;
    }
}
