package com.dalveren.app.ui.auth2.whatsapp.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class WhatsappLoginTransparentActivity_ extends WhatsappLoginBaseActivity
    implements org.androidannotations.api.view.HasViews {

  public static final int NO_ID = 0;
  public final com.google.gson.b viewInjector = new com.google.gson.b(4);

  @Override
  public final void onCreate(Bundle bundle) {
    // The static is swapped to this injector only around super.onCreate. No extras are read for
    // this activity.
    com.google.gson.b bVar = this.viewInjector;
    com.google.gson.b bVar2 = com.google.gson.b.b;
    com.google.gson.b.b = bVar;
    super.onCreate(bundle);
    com.google.gson.b.b = bVar2;
  }

  @Override
  public final void setContentView(int i) {
    // The injector runs after super in all three overloads, so it always sees the content just
    // set.
    super.setContentView(i);
    this.viewInjector.e(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
    super.setContentView(view, layoutParams);
    this.viewInjector.e(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewInjector.e(this);
  }

  @Override
  public final <T extends View> T internalFindViewById(int i) {
    // Returns null for an id not in the layout; the caller's T is not checked here.
    return findViewById(i);
  }
}
