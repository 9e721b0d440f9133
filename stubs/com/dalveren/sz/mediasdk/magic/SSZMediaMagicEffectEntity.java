/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): an effect (a "magic") of a magic panel tab. */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.live.pub.entity.SSZEffectEntity;

public class SSZMediaMagicEffectEntity extends SSZEffectEntity {
    private final String tabId;
    private final String tabName;
    private final boolean downloaded;
    private final int location;

    public SSZMediaMagicEffectEntity(String tabId, String tabName, String magicId, boolean downloaded, int location) {
        super(magicId);
        this.tabId = tabId;
        this.tabName = tabName;
        this.downloaded = downloaded;
        this.location = location;
    }

    public String getTabId() { return tabId; }

    public String getTabName() { return tabName; }

    public String getMagicId() { return getEffectId(); }

    public boolean hasDownloaded() { return downloaded; }

    public int getLocation() { return location; }
}
