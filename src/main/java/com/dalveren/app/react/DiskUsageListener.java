/*
 * Records image use for disk management: each reported image string is logged with the current
 * time, but only while disk management is enabled.
 */
package com.dalveren.app.react;

import com.dalveren.app.react.modules.app.diskmanager.DiskManagerConfig;
import com.dalveren.react.modules.imageview.ImageUsageListener;

public final class DiskUsageListener implements ImageUsageListener {
    public final ReactPageHolder owner;

    public DiskUsageListener(ReactPageHolder reactPageHolder) {
        this.owner = reactPageHolder;
    }

    @Override
    public final void onImageUsed(String str) {
        ReactPageHolder owner = this.owner;
        owner.getClass();
        if (DiskManagerConfig.Companion.isEnabled()) {
            // The recorder is fetched from the owner's provider on each call, after the enabled
            // check, so a disabled config never touches it.
            owner.diskUsageProvider.get().record(System.currentTimeMillis(), str);
        }
    }
}
