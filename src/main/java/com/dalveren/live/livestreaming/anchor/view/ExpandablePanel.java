package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The host live page's panel; while it is expanded, a short tap on the page collapses it (TouchableConstraintLayout). */
public class ExpandablePanel extends FrameLayout {
    public boolean expanded;

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        expanded = false;
    }
}
