/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a tab of the magic panel. */
package com.dalveren.sz.mediasdk.magic;

public class SSZMediaMagicTable {
    private final String magicTabId;
    private final String magicName;

    public SSZMediaMagicTable(String magicTabId, String magicName) {
        this.magicTabId = magicTabId;
        this.magicName = magicName;
    }

    public String getMagicTabId() { return magicTabId; }

    public String getMagicName() { return magicName; }
}
