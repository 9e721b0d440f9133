package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;

/** A screen's own way of adding the floating view, registered with the service router. */
public interface ICustomWindowAddViewStrategy {

  void addView(Activity activity, View view);
}
