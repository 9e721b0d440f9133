package com.dalveren.app.react;

import android.view.Choreographer;
import android.view.ViewTreeObserver;

/** Before each draw of a React page screen that starts late, posts its start (its frame callback). */
public final class ReactPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final ReactActivity2 activity;

  public ReactPreDrawListener(ReactActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {
    Choreographer.getInstance().postFrameCallback(activity.frameCallback);
    return true;
  }
}
