/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the green screen's first-use guide in its container. */
package com.dalveren.sz.mediasdk.live.guide;

import android.view.View;
import android.view.ViewGroup;

public class SSZGuideProcessor {

    public interface Listener {
        void onGuideDismissed();
    }

    public final ViewGroup container;
    public Listener listener;

    public SSZGuideProcessor(ViewGroup container) {
        this.container = container;
    }

    public void dismiss() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onGuideDismissed();
        }
    }
}
