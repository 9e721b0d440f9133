package com.ixtefen.reactpush.v7.load;

import android.view.View;
import android.view.ViewTreeObserver;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): LaunchActivity's removal of its first-draw listener once a frame has drawn.
 */
public final class b implements Runnable {

  private final Object listener;
  private final ViewTreeObserver observer;
  private final View view;
  private final int body;

  public b(Object listener, ViewTreeObserver observer, View view, int body) {
    this.listener = listener;
    this.observer = observer;
    this.view = view;
    this.body = body;
  }

  @Override
  public void run() {
    if (body != 3) {
      throw new IllegalArgumentException("no outlined body " + body);
    }
    // An observer that is no longer alive has been merged into the view's current one.
    ViewTreeObserver alive = observer.isAlive() ? observer : view.getViewTreeObserver();
    alive.removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) listener);
  }
}
