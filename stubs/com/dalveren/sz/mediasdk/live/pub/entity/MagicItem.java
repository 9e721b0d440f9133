/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): an effect as the magic panel shows it. */
package com.dalveren.sz.mediasdk.live.pub.entity;

public class MagicItem {
    private final String tabName;
    private final String magicId;
    private final boolean downloaded;
    private final int position;

    public MagicItem(String tabName, String magicId, boolean downloaded, int position) {
        this.tabName = tabName;
        this.magicId = magicId;
        this.downloaded = downloaded;
        this.position = position;
    }

    public String getTabName() { return tabName; }

    public String getMagicId() { return magicId; }

    public boolean hasDownloaded() { return downloaded; }

    public int getPosition() { return position; }
}
