/*
 * Activity layer over OtpV4BaseActivity that wires AndroidAnnotations view injection and copies
 * the "requestData" intent extra into the inherited requestData field. onCreate reads the extras
 * before the base onCreate runs, each setContentView overload notifies registered view listeners
 * after the content is set, and setIntent rereads the extras so a replacement intent updates the
 * field.
 */
package com.dalveren.app.ui.auth2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class OtpV4SharedServiceProxyActivity_ extends OtpV4BaseActivity
    implements org.androidannotations.api.view.HasViews {

  public static final int NO_ID = 0;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle bundle) {
    // replaceNotifier makes viewInjector the current notifier and returns the old one, so
    // listeners registered while the base onCreate runs attach to this activity; the old notifier
    // is put back right after.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    // Extras are read first so requestData already holds the passed value when the base onCreate
    // runs.
    readIntentExtras();
    super.onCreate(bundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Runs after super.setContentView so the new views exist when listeners are notified.
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public final void setIntent(Intent intent) {
    super.setIntent(intent);
    readIntentExtras();
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public final void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // A missing key leaves requestData with whatever value it already had, including after
      // setIntent with an intent that lacks it.
      if (extras.containsKey("requestData")) {
        this.requestData = extras.getString("requestData");
      }
    }
  }
}
