/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the beauty panel's own view: showing it marks its panel shown and tells the panel's listener. */
package com.dalveren.sz.mediaeffect.beauty;

public class SSZBeautyPanelView {
    private final BeautyPanelView panel;

    public SSZBeautyPanelView(BeautyPanelView panel) {
        this.panel = panel;
    }

    public void show() {
        panel.setShowing(true);
    }
}
