// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.react;

import android.view.View;

import com.facebook.react.ReactRootView;

/** The React view of a page that the SDK made: its root view, which goes when the page does. */
public class ReactViewContainer implements ReactComponent {

  public final ReactRootView rootView;
  public boolean resumed;

  public ReactViewContainer(ReactRootView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  public void resume() {
    resumed = true;
  }

  public void pause() {
    resumed = false;
  }

  @Override
  public void onHostResume() {
    resume();
  }

  @Override
  public void onHostPause() {
    pause();
  }

  @Override
  public void onDestroy() {
    rootView.unmountReactApplication();
  }
}
