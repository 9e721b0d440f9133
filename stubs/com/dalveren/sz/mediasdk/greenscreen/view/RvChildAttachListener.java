/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a background tile scrolled out of the list takes the delete tooltip with it. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RvChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final SSZGreenScreenPanel panel;

    public RvChildAttachListener(SSZGreenScreenPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        panel.dismissTooltip();
    }
}
