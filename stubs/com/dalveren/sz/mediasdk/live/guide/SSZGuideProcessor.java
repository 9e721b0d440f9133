/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the green screen's first-use guide in its container. */
package com.dalveren.sz.mediasdk.live.guide;

import android.view.ViewGroup;

public class SSZGuideProcessor {

    public interface Listener {
        void onGuideDismissed();
    }

    public Listener listener;

    public SSZGuideProcessor(ViewGroup container) {
    }
}
