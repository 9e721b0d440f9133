/*
 * Adds AndroidAnnotations view injection and intent-extra reading to SignUpWithPhoneBaseActivity.
 * onCreate installs viewInjector as the current notifier, copies isFromSignInPage,
 * acquisitionSource and fromSource from the extras into inherited fields, then runs the base
 * onCreate and restores the previous notifier. Each setContentView overload notifies view
 * listeners after the content is set, and setIntent rereads the extras.
 */
package com.dalveren.app.ui.auth2.signup2.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SignUpWithPhoneActivity_ extends SignUpWithPhoneBaseActivity
    implements org.androidannotations.api.view.HasViews {

  public static final int NO_ID;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  static {
    NO_ID = 0;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    // Reading extras before super.onCreate means the base class sees the passed values, not the
    // field defaults, during its own setup.
    readIntentExtras();
    super.onCreate(bundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.viewInjector.notifyViewChanged(this);
  }

  @Override
  public final void setIntent(Intent intent) {
    super.setIntent(intent);
    // Rereading here keeps the fields in step with the intent now returned by getIntent; keys
    // absent from the new intent leave old values in place.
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
      // A present key holding a non-boolean value makes getBoolean return false rather than fail.
      if (extras.containsKey("isFromSignInPage")) {
        this.isFromSignInPage = extras.getBoolean("isFromSignInPage");
      }
      if (extras.containsKey("acquisitionSource")) {
        this.acquisitionSource = extras.getString("acquisitionSource");
      }
      if (extras.containsKey("fromSource")) {
        this.fromSource = extras.getString("fromSource");
      }
    }
  }
}
