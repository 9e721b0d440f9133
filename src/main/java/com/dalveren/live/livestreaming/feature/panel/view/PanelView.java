package com.dalveren.live.livestreaming.feature.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The host's feature panel; its listener is told of the panel's actions. */
public class PanelView extends FrameLayout {

    public interface Listener {
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
