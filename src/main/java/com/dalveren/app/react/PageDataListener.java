package com.dalveren.app.react;

import com.dalveren.app.react.dynamic.DynamicErrorView;

/** The view of a React page, as the page's loading and its errors reach it. */
public interface PageDataListener {

  /** Shows the error in the page, with a retry that calls the callback. */
  void showError(int iconId, int titleId, int messageId, DynamicErrorView.RnBundleCallback callback);

  /** Closes the page. */
  void onClose(boolean animated);

  /** Whether the page's content takes input. */
  void setActive(boolean active);

  /** A download that the page waits for, which it can cancel. */
  interface ReactDownloadListener {
    void cancel();
  }
}
