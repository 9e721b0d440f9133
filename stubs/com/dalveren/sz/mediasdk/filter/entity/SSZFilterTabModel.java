/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a tab of the filter panel. */
package com.dalveren.sz.mediasdk.filter.entity;

public class SSZFilterTabModel {
    private final String tabId;
    private final String name;

    public SSZFilterTabModel(String tabId, String name) {
        this.tabId = tabId;
        this.name = name;
    }

    public String getTabId() { return tabId; }

    public String getName() { return name; }
}
