/*
 * Adds AndroidAnnotations view injection to WhatsappLoginBaseActivity and reads no intent extras.
 * viewInjector is the current notifier only while the base onCreate runs, and each setContentView
 * overload then notifies its listeners.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class WhatsappLoginTransparentActivity_ extends WhatsappLoginBaseActivity
    implements org.androidannotations.api.view.HasViews {

  public static final int NO_ID = 0;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle bundle) {
    // Swapping in viewInjector here lets listeners registered during the base onCreate attach to
    // this activity; the returned notifier is put back afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    super.onCreate(bundle);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.viewInjector.notifyViewChanged(this);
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
    // Used by injected listeners to look up views; returns null for an id that is not in the
    // current layout.
    return findViewById(id);
  }
}
