/*
 * Text view that keeps a recorded time and a start offset and owns a ChronometerHandler bound to
 * the main looper; reset clears every pending message and callback on that handler before zeroing
 * both times.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ChronometerView extends AppCompatTextView {

    public long recordTime = 0;
    /** Milliseconds the live had already run when the chronometer started; the ticks count on from it. */
    public long startTime = 0;
    public ChronometerHandler handler = new ChronometerHandler(this, Looper.getMainLooper());
    public OnTimeShowListener timeShowListener;


    public ChronometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChronometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    public long getRecordTime() {
        return recordTime;
    }

    /**
     * Pads one-digit values: 7 gives "07", 12 gives "12", and 0 or any negative value gives "00".
     */
    public final String formatTwoDigits(int digit) {
        return digit > 0 && digit < 10 ? "0" + digit : (digit >= 10 ? String.valueOf(digit) : "00");
    }


    /** Stops the ticks and counts from zero again. */
    public final void reset() {
        stopUpdates();
        recordTime = 0;
        startTime = 0;
    }

    public final void stopUpdates() {
        // A null token removes every queued message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnTimeShowListener(OnTimeShowListener listener) {
        this.timeShowListener = listener;
    }

    public interface OnTimeShowListener {

        void showTimer(String timeStr);
    }
}
