package com.dalveren.live.livestreaming.anchor.polling.card;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.live.livestreaming.feature.polling.util.PollingLimitType;

import java.util.List;

/**
 * The host's running poll as its card shows it: the options and votes, the limit (a countdown, or
 * none until the host ends it), whether it has ended, and the one-second countdown.
 */
public class PollingCardPresenter {

    public final PollingCardViewContract view;
    /** Above 0 while the card waits for the poll's result (2: the poll has ended, no result yet). */
    public int waitingState;
    /** Ends the running poll for the host (the poll's owner sets it). */
    public Runnable terminateAction;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PollingLimitType limitType;
    private int pollingType;
    private int countdown;
    private boolean ended;
    private boolean loadFailed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countdown--;
            view.updateCountdown(countdown);
            if (countdown > 0) {
                handler.postDelayed(this, 1000L);
            } else {
                ended = true;
                view.updateLimitType(limitType, true);
                view.showWaitingResult();
            }
        }
    };

    public PollingCardPresenter(PollingCardViewContract view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** Shows a running poll: its title, options and limit; a time-limited poll counts its seconds down. */
    public void start(String title, int pollingType, PollingLimitType limitType, int seconds,
            List<AnchorPollingCardItemEntity> items) {
        stopTimer();
        this.pollingType = pollingType;
        this.limitType = limitType;
        this.countdown = seconds;
        this.ended = limitType == PollingLimitType.TIME_LIMITED && seconds <= 0;
        this.loadFailed = items == null;
        this.waitingState = 0;
        view.setTitle(title);
        view.setItems(items, ended);
        view.updateLimitType(limitType, ended);
        if (limitType == PollingLimitType.TIME_LIMITED) {
            view.updateCountdown(seconds);
            if (seconds > 0) {
                handler.postDelayed(tick, 1000L);
            }
        }
        view.updateVisibility(true);
    }

    /** The host ends the poll from the card. */
    public void terminate() {
        if (!ended && terminateAction != null) {
            terminateAction.run();
        }
    }

    public boolean hasCountdown() {
        return limitType == PollingLimitType.TIME_LIMITED;
    }

    public boolean isEnded() {
        return ended;
    }

    public int getPollingType() {
        return pollingType;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    public void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Takes the card away: no poll runs any more. */
    public void dismiss() {
        stopTimer();
        waitingState = 0;
        view.updateVisibility(false);
        view.postReset();
    }
}
