package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows the chosen filter's tab and name for a moment over the host's video. */
public class FilterNameView extends LinearLayout {
    public final TextView tabText;
    public final TextView nameText;
    public final Runnable hideRunnable = () -> setVisibility(GONE);

    public FilterNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabText = new TextView(context);
        nameText = new TextView(context);
        addView(tabText);
        addView(nameText);
    }

    public void setTipVisible(boolean visible) {
        removeCallbacks(hideRunnable);
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void showFilterName(String tabName, String name) {
        tabText.setText(tabName);
        nameText.setText(name);
        setTipVisible(true);
        postDelayed(hideRunnable, 1500L);
    }
}
