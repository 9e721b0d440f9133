package com.dalveren.live.livestreaming.anchor.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Ticks a live's chronometer: each tick (message 19) counts a second on and shows the time. */
public final class ChronometerHandler extends Handler {
    public static final int TICK = 19;
    private final ChronometerView view;

    public ChronometerHandler(ChronometerView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TICK) {
            return;
        }
        view.recordTime++;
        long seconds = view.startTime / 1000 + view.recordTime;
        String time = view.formatTwoDigits((int) (seconds / 3600)) + ":"
                + view.formatTwoDigits((int) (seconds / 60 % 60)) + ":"
                + view.formatTwoDigits((int) (seconds % 60));
        view.setText(time);
        if (view.timeShowListener != null) {
            view.timeShowListener.showTimer(time);
        }
        sendEmptyMessageDelayed(TICK, 1000L);
    }
}
