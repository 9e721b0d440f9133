package com.dalveren.live.livestreaming.feature.timer;

/** A live screen that keeps the clock its views count down on. */
public interface LiveTimerHost {
    LiveTimer getLiveTimer();
}
