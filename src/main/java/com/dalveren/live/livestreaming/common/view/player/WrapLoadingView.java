package com.dalveren.live.livestreaming.common.view.player;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** The label over a player that tells it is loading. */
public class WrapLoadingView extends AppCompatTextView {

    public WrapLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setLabelColor(int color) {
        setTextColor(color);
    }

    /** Loading is over: the label goes. */
    public void stopLoading() {
        setVisibility(GONE);
    }
}
