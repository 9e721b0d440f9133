package com.dalveren.react.sdk.bridge.protocol;

/** A React page's request to switch a home tab's icon: the tab id and the icon to show. */
public class SwitchTabIconRequest {

    private String tab;
    private String icon;

    public SwitchTabIconRequest(String tab, String icon) {
        this.tab = tab;
        this.icon = icon;
    }

    public String getTab() {
        return tab;
    }

    public String getIcon() {
        return icon;
    }
}
