package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The host's "more" menu; while it shows, back closes it first. */
public class MoreMenuView extends LinearLayout {
    public boolean isShowing;

    public MoreMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show() {
        isShowing = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        isShowing = false;
        setVisibility(GONE);
    }
}
