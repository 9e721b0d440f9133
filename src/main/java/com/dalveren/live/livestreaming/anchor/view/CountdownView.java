package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.live.livestreaming.anchor.AnchorEventListener;

/**
 * The go-live countdown: a ring that fills tick by tick (tickCount ticks of anglePerTick degrees,
 * one every intervalMillis) with the seconds left in its middle. Message 10 is one tick; after the
 * last one the view hides itself and tells the host screen (an {@link AnchorEventListener}), or
 * {@link #onFinished}, that the countdown finished.
 */
public class CountdownView extends View {
    public static final int MSG_TICK = 10;

    public int totalMillis = 3000;
    public int intervalMillis = 100;
    public int tickCount;
    public int anglePerTick;
    public int elapsedTicks;
    /** Told when the countdown ends, where the host screen is no {@link AnchorEventListener}. */
    public Runnable onFinished;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_TICK) {
                return;
            }
            elapsedTicks++;
            invalidate();
            if (elapsedTicks < tickCount) {
                sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
            } else {
                setVisibility(View.GONE);
                if (onFinished != null) {
                    onFinished.run();
                } else if (getContext() instanceof AnchorEventListener) {
                    ((AnchorEventListener) getContext()).onCountDownFinished();
                }
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(6f * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48f * getResources().getDisplayMetrics().density);
    }

    /** Whole seconds still to go, rounded up. */
    public int getSecondsLeft() {
        int left = totalMillis - elapsedTicks * intervalMillis;
        return left <= 0 ? 0 : (left + 999) / 1000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ring.set(left, top, left + size, top + size);
        canvas.drawArc(ring, -90f, anglePerTick * elapsedTicks, false, ringPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(getSecondsLeft()), getWidth() / 2f, baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
