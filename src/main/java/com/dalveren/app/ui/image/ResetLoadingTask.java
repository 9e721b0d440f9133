/*
 * Turns the search hint off after the bounding box moves. It clears the local or the general flag
 * by isLocalSearch, and writes nothing when the hint was not showing.
 */
package com.dalveren.app.ui.image;

import java.util.concurrent.Callable;

public class ResetLoadingTask implements Callable<Object> {
  public final ImageViewerBinder viewer;

  public ResetLoadingTask(ImageViewerBinder viewer) {
    this.viewer = viewer;
  }

  @Override
  public Object call() throws Exception {
    SearchPreviewView presenter = viewer.presenter;
    if (presenter.showHint) {
      if (presenter.isLocalSearch) {
        presenter.dataStore.localSearchHint.set(false);
      } else {
        presenter.dataStore.searchHint.set(false);
      }
    }
    return null;
  }
}
