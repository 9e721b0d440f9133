/*
 * Target that ignores every load callback and all tags, returning null from getTag. It still keeps
 * the one old-target reference passed to setOldTarget and returns it from getOldTarget.
 */
package com.dalveren.core.imageloader.glide;

import android.graphics.drawable.Drawable;

import com.dalveren.core.imageloader.target.Target;

public final class EmptyTarget<T> implements Target<T> {

  private Target<T> oldTarget;

  @Override
  public Target<T> getOldTarget() {
    return oldTarget;
  }

  @Override
  public Object getTag(String key) {
    return null;
  }

  @Override
  public void onLoadFailed(Drawable drawable) {
  }

  @Override
  public void onLoadStarted(Drawable drawable) {
  }

  @Override
  public void onResourceReady(T resource) {
  }

  @Override
  public void setOldTarget(Target<T> oldTarget) {
    this.oldTarget = oldTarget;
  }

  @Override
  public void setTag(String key, Object tag) {
  }

}
