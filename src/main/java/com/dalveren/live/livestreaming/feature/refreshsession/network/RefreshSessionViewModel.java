package com.dalveren.live.livestreaming.feature.refreshsession.network;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionManager;

/**
 * Loads the live screen's session list again every interval while the screen is started, so the
 * rooms the viewer swipes to are still on air.
 */
public class RefreshSessionViewModel extends ViewModel {

    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public AudienceRoomActivity screen;

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (running) {
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        }
    };

    public void bind(AudienceRoomActivity screen) {
        this.screen = screen;
    }

    /** Starts the loop (again): the first refresh comes one interval from now. */
    public void start() {
        handler.removeCallbacks(refreshTask);
        running = true;
        handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    /** Loads the screen's session list again now. */
    public void refresh() {
        SessionManager<?> manager = screen != null ? screen.getCurrentSessionManager() : null;
        if (manager != null) {
            manager.refresh();
        }
    }

    public void destroy() {
        running = false;
        handler.removeCallbacks(refreshTask);
        screen = null;
    }

    @Override
    protected void onCleared() {
        destroy();
    }
}
