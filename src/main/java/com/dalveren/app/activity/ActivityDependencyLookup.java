package com.dalveren.app.activity;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.base.ActivityTracker;

import dagger.internal.Preconditions;

/** What a screen depends on from the user's component: the screen stack (ActivityTracker). */
public final class ActivityDependencyLookup {

  private ActivityDependencyLookup() {
  }

  /** Fails with the first message without a component, with the second without a screen stack. */
  public static ActivityTracker lookup(AppUserComponent component, String noComponent, String noTracker) {
    Preconditions.checkNotNull(component, noComponent);
    return Preconditions.checkNotNull(component.activityTracker(), noTracker);
  }
}
