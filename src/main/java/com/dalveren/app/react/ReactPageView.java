package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dynamic.DynamicErrorView;
import com.dalveren.app.react.dynamic.DynamicErrorView_;
import com.dalveren.rncompat.compat.ReactInstanceManagerCompat;

/**
 * The view of a React page screen: the page's React root view, under a progress bar while its
 * bundles load (the processing indicator) and the error view when they fail.
 */
public class ReactPageView extends FrameLayout implements PageDataListener {

  public ReactInstanceManagerCompat reactInstanceManager;
  public ReactConfig reactConfig;
  /** What the processing indicator shows (0: none); type 6 is a download that can be cancelled. */
  public int processingIndicatorType;
  /** Cancels the download in progress, when there is one. */
  public Runnable cancelHandler;
  public final ProgressBar progressBar;
  public DynamicErrorView errorView;
  public View contentView;
  private boolean loading;
  private boolean active = true;

  public ReactPageView(Context context, ReactInstanceManagerCompat reactInstanceManager, ReactConfig reactConfig) {
    super(context);
    this.reactInstanceManager = reactInstanceManager;
    this.reactConfig = reactConfig;
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setMax(100);
    progressBar.setVisibility(GONE);
    addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
  }

  public void setReactConfig(ReactConfig reactConfig) {
    this.reactConfig = reactConfig;
  }

  public void setReactInstanceManager(ReactInstanceManagerCompat reactInstanceManager) {
    this.reactInstanceManager = reactInstanceManager;
  }

  public void setProcessingIndicator(int type) {
    processingIndicatorType = type;
  }

  /** Puts the page's React root view in, under the progress bar. */
  public void setContentView(View view) {
    if (contentView != null) {
      removeView(contentView);
    }
    contentView = view;
    if (view != null) {
      addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
    progressBar.setVisibility(loading && processingIndicatorType != 0 ? VISIBLE : GONE);
  }

  public void setProgress(int progress) {
    progressBar.setProgress(progress);
  }

  /** Whether the bundles are still loading under the processing indicator. */
  public boolean isProcessing() {
    return loading && processingIndicatorType != 0;
  }

  public void onLoadFinished() {
    setLoading(false);
    cancelHandler = null;
  }

  @Override
  public void showError(int iconId, int titleId, int messageId, DynamicErrorView.RnBundleCallback callback) {
    clearError();
    setLoading(false);
    DynamicErrorView_ view = new DynamicErrorView_(getContext());
    view.onFinishInflate();
    errorView = view;
    errorView.setErrorIcon(iconId);
    errorView.setErrorTitle(titleId);
    errorView.setErrorMessage(messageId);
    errorView.setCallback(callback);
    addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /** Takes the error view away, when one is shown. */
  public void clearError() {
    if (errorView != null) {
      removeView(errorView);
      errorView = null;
    }
  }

  @Override
  public void onClose(boolean animated) {
    if (getContext() instanceof Activity) {
      Activity activity = (Activity) getContext();
      activity.finish();
      if (!animated) {
        activity.overridePendingTransition(0, 0);
      }
    }
  }

  @Override
  public void setActive(boolean active) {
    this.active = active;
  }

  /** An inactive page takes no touches. */
  @Override
  public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
    return !active || super.onInterceptTouchEvent(event);
  }
}
