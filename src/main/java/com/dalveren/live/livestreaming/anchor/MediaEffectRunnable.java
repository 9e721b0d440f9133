/*
 * When run, sets the current region on the shared MediaEffectManager instance and then refreshes
 * it, so the refresh sees the new region.
 */
package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.mediaeffect.MediaEffectManager;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;

public final class MediaEffectRunnable implements Runnable {
    @Override
    public final void run() {
        MediaEffectManager.getInstance().setRegion(ShopeeRegionUtils.getRegion());
        MediaEffectManager.getInstance().refresh();
    }
}
