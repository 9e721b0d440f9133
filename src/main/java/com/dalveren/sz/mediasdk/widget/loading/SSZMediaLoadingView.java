package com.dalveren.sz.mediasdk.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.tw.R;

/** A spinner, with "Loading" under it unless the page turns the tip off. */
public class SSZMediaLoadingView extends LinearLayout {
    private final TextView tip;

    public SSZMediaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        tip = new TextView(context);
        tip.setText(R.string.media_sdk_loading);
        addView(tip);
    }

    public void setEnabledLoadingTip(boolean enabled) {
        tip.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** The tip's colour, by resource id. */
    public void setTvColor(int colorId) {
        tip.setTextColor(getContext().getColor(colorId));
    }
}
