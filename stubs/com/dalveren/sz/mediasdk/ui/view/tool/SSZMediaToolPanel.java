/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the camera's tool panel, which keeps whether each of its icons is on. */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.util.SparseBooleanArray;

public class SSZMediaToolPanel {
    private final SparseBooleanArray iconStates = new SparseBooleanArray();

    public void updateIconState(int iconId, boolean on) {
        iconStates.put(iconId, on);
    }
}
