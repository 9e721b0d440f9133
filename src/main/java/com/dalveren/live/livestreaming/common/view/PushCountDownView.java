package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The seconds left before the host's interrupted push gives up, counted down once a second;
 * stopCountDown stops it where it is. When it reaches 0 the finish action runs.
 */
public class PushCountDownView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private Runnable onFinished;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            setText(String.valueOf(Math.max(secondsLeft, 0)));
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000L);
            } else if (onFinished != null) {
                onFinished.run();
            }
        }
    };

    public PushCountDownView(Context context) {
        this(context, null);
    }

    public PushCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void startCountDown(int seconds, Runnable onFinished) {
        stopCountDown();
        this.secondsLeft = seconds;
        this.onFinished = onFinished;
        setText(String.valueOf(seconds));
        setVisibility(VISIBLE);
        if (seconds > 0) {
            handler.postDelayed(tick, 1000L);
        } else if (onFinished != null) {
            onFinished.run();
        }
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
