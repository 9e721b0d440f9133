/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a touch on the album tile hides the delete tooltip. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.view.MotionEvent;
import android.view.View;

public class AlbumTouchListener implements View.OnTouchListener {
    private final SSZGreenScreenPanel panel;

    public AlbumTouchListener(SSZGreenScreenPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.dismissTooltip();
        return false;
    }
}
