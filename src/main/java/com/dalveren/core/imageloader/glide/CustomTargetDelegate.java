/*
 * Adapts Glide's CustomTarget callbacks to the app's Target interface. Start, failure and ready
 * events are forwarded to the wrapped target. onRequestEnd runs after a failure or a delivered
 * resource, but not on start or clear.
 */
package com.dalveren.core.imageloader.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.dalveren.core.imageloader.target.Target;

public final class CustomTargetDelegate<T> extends CustomTarget<T> {

  private final Target<T> delegate;
  /** Runs when the load ends, with the image or without it. */
  private final Runnable onRequestEnd;

  @Override
  public void onLoadFailed(Drawable drawable) {
    // Order is super, then the wrapped target, then onRequestEnd, so the end hook runs after the
    // target already knows of the failure.
    super.onLoadFailed(drawable);
    delegate.onLoadFailed(drawable);
    onRequestEnd.run();
  }

  @Override
  public void onLoadStarted(Drawable drawable) {
    super.onLoadStarted(drawable);
    delegate.onLoadStarted(drawable);
  }

  @Override
  public void setRequest(Request request) {
    super.setRequest(request);
    delegate.setTag("glide_request", request);
  }

  public CustomTargetDelegate(Target<T> delegate, Runnable onRequestEnd) {
    super();
    this.delegate = delegate;
    this.onRequestEnd = onRequestEnd;
  }

  @Override
  public void onLoadCleared(Drawable drawable) {
  }

  @Override
  public void onResourceReady(T resource, Transition<? super T> transition) {
    delegate.onResourceReady(resource);
    onRequestEnd.run();
  }

}
