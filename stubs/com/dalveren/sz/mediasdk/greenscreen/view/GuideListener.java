/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the first-use guide went: the delete tooltip goes too. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import com.dalveren.sz.mediasdk.live.guide.SSZGuideProcessor;

public class GuideListener implements SSZGuideProcessor.Listener {
    private final SSZGreenScreenPanel panel;

    public GuideListener(SSZGreenScreenPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGuideDismissed() {
        panel.dismissTooltip();
    }
}
