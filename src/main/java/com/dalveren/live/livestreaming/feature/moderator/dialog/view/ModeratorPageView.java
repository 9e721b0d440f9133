package com.dalveren.live.livestreaming.feature.moderator.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** One page of the moderator container dialog; going back removes it from its container. */
public class ModeratorPageView extends FrameLayout {

    public ModeratorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void goBack() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
