// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.react;

import android.view.View;

/** A React page that the SDK runs in a view: the view, and the host's lifecycle that it hears. */
public interface ReactComponent {
  View getView();

  void onHostResume();

  void onHostPause();

  void onDestroy();
}
