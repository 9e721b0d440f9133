package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel laid over the host's live page; a short tap on the page hides it (TouchableConstraintLayout). */
public class OverlayPanel extends FrameLayout {

    public OverlayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    /** The host screen goes: the panel lets go of the views it shows. */
    public void release() {
        removeAllViews();
    }
}
