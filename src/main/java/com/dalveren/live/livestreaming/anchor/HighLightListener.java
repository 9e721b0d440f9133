/*
 * Implements the public-screen highlight callback with an empty body, so any highlight event
 * passed to it is ignored.
 */
package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;

public final class HighLightListener implements PublicScreenView.HighLightCallback {
    @Override
    public final void onHighLight(HighLightEntity highLightEntity) {
    }
}
