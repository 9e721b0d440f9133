package com.dalveren.app.activity;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.ContextStore;

import dagger.internal.Preconditions;

/** The service of the user's component that a screen keeps its context in (ContextStore). */
public final class ActivityServiceLookup {

  private ActivityServiceLookup() {
  }

  /** Fails with the first message without a component, with the second without a context store. */
  public static ContextStore lookup(AppUserComponent component, String noComponent, String noStore) {
    Preconditions.checkNotNull(component, noComponent);
    return Preconditions.checkNotNull(component.contextStore(), noStore);
  }
}
