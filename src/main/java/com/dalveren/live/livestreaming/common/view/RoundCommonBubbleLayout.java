package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a live screen that holds its guide bubbles: each bubble is made here and stands
 * here while it is shown.
 */
public class RoundCommonBubbleLayout extends FrameLayout {

    public RoundCommonBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new bubble in this layer, hidden until it is shown. */
    public RoundCommonBubbleView createBubble(Context context) {
        RoundCommonBubbleView bubble = new RoundCommonBubbleView(context);
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return bubble;
    }

    public void removeBubble(RoundCommonBubbleView bubble) {
        if (bubble != null) {
            removeView(bubble);
        }
    }
}
