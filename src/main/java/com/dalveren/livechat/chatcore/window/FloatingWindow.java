package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/** A floating view, such as the chat bubble, that is put on a screen's window and moved there. */
public abstract class FloatingWindow implements WindowPositioner {

  public View contentView;
  public WeakReference<Activity> activity = new WeakReference<>(null);

  /** Puts the floating view on the screen's window. */
  public abstract void addToWindow(Activity activity);

  /** Remembers the screen that the view is on, without keeping it alive. */
  public void bindActivity(Activity activity) {
    this.activity = new WeakReference<>(activity);
  }
}
