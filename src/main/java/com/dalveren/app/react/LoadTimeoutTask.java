package com.dalveren.app.react;

import com.dalveren.app.react.config.ReactConfigManager;
import com.ixtefen.reactpush.util.BundleLoadError;

/** Fails a React page's load whose React config has still not been read when the wait is over. */
public final class LoadTimeoutTask implements Runnable {

  public final ReactActivity2.ReactPageActivityHolder owner;

  public LoadTimeoutTask(ReactActivity2.ReactPageActivityHolder owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!ReactConfigManager.getInstance().initialized && !owner.activity.isFinishing()) {
      owner.onError(new BundleLoadError(BundleLoadError.ErrorCode.TIMEOUT, "the React config was not read in time"));
    }
  }
}
