/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the safe frame in its container; a changed frame goes to the listener. */
package com.dalveren.sz.mediasdk.live.safeframe;

import android.graphics.RectF;
import android.view.ViewGroup;

public class SSZSafeFrameProcessor {

    public interface Listener {
        void onSafeFrameChanged(RectF frame);
    }

    public SSZSafeFrameView safeFrameView;
    public Listener listener;

    public SSZSafeFrameProcessor(ViewGroup container) {
        if (container != null) {
            safeFrameView = new SSZSafeFrameView(container.getContext());
            container.addView(safeFrameView);
        }
    }
}
