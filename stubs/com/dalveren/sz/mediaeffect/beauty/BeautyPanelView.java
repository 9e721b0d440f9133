/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the beauty panel's view in its container, telling its listener when it shows and hides. */
package com.dalveren.sz.mediaeffect.beauty;

import android.widget.FrameLayout;

import com.dalveren.sz.mediaeffect.core.strategy.SSZMediaStrategy;

public class BeautyPanelView {

    public interface Listener {
        void onShow();

        void onHide();
    }

    private final FrameLayout container;
    private final double scale;
    private final SSZMediaStrategy strategy;
    private final int heightDp;
    private Listener listener;
    private boolean showing;
    public final SSZBeautyPanelView panelView = new SSZBeautyPanelView(this);

    public BeautyPanelView(FrameLayout container, double scale, SSZMediaStrategy strategy, int heightDp) {
        this.container = container;
        this.scale = scale;
        this.strategy = strategy;
        this.heightDp = heightDp;
    }

    public void setPanelListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    void setShowing(boolean showing) {
        if (this.showing == showing) {
            return;
        }
        this.showing = showing;
        if (listener != null) {
            if (showing) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
    }
}
