package com.dalveren.app.react;

import com.dalveren.app.react.pagetrack.ReactPageTracker;
import com.dalveren.app.react.skeleton.SkeletonManager;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventRegistration;

/**
 * A React page screen's events: when JavaScript says that a page did mount (with its React tag,
 * or -1 for every page), this screen's page stops loading and its skeleton goes.
 */
public final class BundleLoadEventHandler implements EventRegistration {

  public final ReactActivity2 activity;

  public final EventHandler pageDidMountHandler;

  public BundleLoadEventHandler(ReactActivity2 activity) {
    this.activity = activity;
    this.pageDidMountHandler = event -> {
      Object tag = event.data;
      if (tag instanceof Integer && ((Integer) tag == activity.getReactTag() || (Integer) tag == -1)
          && activity.reactView != null) {
        ReactPageTracker.INSTANCE.trackViewEvent(activity.reactView, "onReactPageDidMount", "", activity.moduleName);
        activity.reactView.onLoadFinished();
        SkeletonManager.INSTANCE.hide(activity.moduleName, activity.reactView, false);
      }
    };
  }

  @Override
  public void register() {
    EventBus.register("REACT_PAGE_DID_MOUNT", pageDidMountHandler, EventBus.BusType.NETWORK_BUS);
  }

  public void unregister() {
    EventBus.unregister("REACT_PAGE_DID_MOUNT", pageDidMountHandler, EventBus.BusType.NETWORK_BUS);
  }
}
