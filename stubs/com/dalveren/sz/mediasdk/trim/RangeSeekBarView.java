// Stand-in for the maker's media SDK, which no registry serves: the called members only.
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** The trim's range: a bar for its start and one for its end, each 0 to 1000 of the video. */
public class RangeSeekBarView extends LinearLayout {
    static final int STEPS = 1000;

    /** The part of the bar that the user drags. */
    public enum Thumb {
        MIN, MAX, LINE
    }

    /** Hears a thumb dragged. */
    public interface OnThumbMovedListener {
        void onThumbMoved(Thumb thumb);
    }

    final SeekBar minBar;
    final SeekBar maxBar;

    public RangeSeekBarView(Context context, OnThumbMovedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        minBar = bar(context, 0, Thumb.MIN, listener);
        maxBar = bar(context, STEPS, Thumb.MAX, listener);
    }

    private SeekBar bar(Context context, int progress, Thumb thumb, OnThumbMovedListener listener) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(STEPS);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // The start stays before the end.
                if (thumb == Thumb.MIN && value > maxBar.getProgress()) {
                    seekBar.setProgress(maxBar.getProgress());
                } else if (thumb == Thumb.MAX && value < minBar.getProgress()) {
                    seekBar.setProgress(minBar.getProgress());
                } else if (fromUser) {
                    listener.onThumbMoved(thumb);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar);
        return bar;
    }
}
