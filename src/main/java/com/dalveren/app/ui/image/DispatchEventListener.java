package com.dalveren.app.ui.image;

import android.view.MotionEvent;

import com.dalveren.sz.mediasdk.greenscreen.view.SSZGreenScreenPanel;
import com.dalveren.sz.mediasdk.widget.DispatchRelativeLayout;

/*
 * Own code of the app that the build put under this name: the green screen panel's content hands
 * each touch here first; a touch going down hides the panel's delete tooltip, and none is taken.
 */
public final class DispatchEventListener implements DispatchRelativeLayout.DispatchEventListener {
    private final SSZGreenScreenPanel panel;

    public DispatchEventListener(SSZGreenScreenPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDispatch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            panel.dismissTooltip();
        }
        return false;
    }
}
