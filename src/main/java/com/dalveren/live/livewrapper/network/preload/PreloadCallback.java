/*
 * Reacts to the first controller-ready or failure callback and ignores any later one, using the
 * shared PreloadManager.callbackHandled flag. A ready result picks primary, secondary or fallback
 * preloading by its type. A failure notifies the preload listener, clears isPreloading and signals
 * that preloading finished.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.LogTags;
import com.dalveren.live.livewrapper.provider.SZLiveServiceHelper;

public class PreloadCallback implements SZLiveServiceHelper.ControllerCallback {

  @Override
  public void onReady(SZLiveServiceHelper.ControllerReadyData controllerReadyData) {
    if (PreloadManager.callbackHandled) {
      return;
    }
    // Set before any dispatch, so whichever of onReady or onFail arrives second returns early.
    PreloadManager.callbackHandled = true;
    // Type 0 goes to primary and 1 to secondary; every other value takes the fallback path, which
    // is given true as its third argument.
    if (controllerReadyData.type == 0) {
      PreloadManager.preloadPrimary(controllerReadyData.source, controllerReadyData.extras, false);
    } else if (controllerReadyData.type == 1) {
      PreloadManager.preloadSecondary(controllerReadyData.source, controllerReadyData.extras, false);
    } else {
      PreloadManager.preloadFallback(controllerReadyData.source, controllerReadyData.extras, true, false);
    }
  }

  @Override
  public void onFail() {
    if (PreloadManager.callbackHandled) {
      return;
    }
    PreloadManager.callbackHandled = true;
    LogTags.getInstance().getPreloadListener().onPreloadFail();
    PreloadManager.isPreloading = false;
    PreloadManager.notifyPreloadFinished();
  }
}
