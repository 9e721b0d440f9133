/*
 * Supplies LiveVideoView instances built from a compat React Native context.
 */
package com.dalveren.live.livewrapper.servicerouter;

import com.dalveren.rncompat.compat.CompatThemedReactContext;

public interface LiveVideoProvider {
  com.dalveren.live.livewrapper.rn.livevideo.LiveVideoView createLiveVideoView(CompatThemedReactContext context);
}
