package com.dalveren.app.activity.lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Hands a screen's views its lifecycle: a view registered here hears the screen's events. */
public class LifecycleObserverHolder {
  public final LifecycleOwner owner;

  public LifecycleObserverHolder(LifecycleOwner owner) {
    this.owner = owner;
  }

  public void register(LifecycleObserver observer) {
    owner.getLifecycle().addObserver(observer);
  }
}
