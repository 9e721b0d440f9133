/*
 * Keeps a floating content view inside the activity's own view hierarchy instead of a separate
 * window. Position is applied as view translation and visibility switches between VISIBLE and
 * GONE. Every operation does nothing while contentView is null.
 */
package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.core.servicerouter.ServiceRouter;

public class ContentViewWindow extends FloatingWindow {

  /**
   * Translation offsets the view from where its parent laid it out, so x and y are relative to
   * that spot and are not absolute screen coordinates.
   */
  @Override
  public void moveTo(int x, int y) {
    if (contentView != null) {
      contentView.setTranslationX(x);
      contentView.setTranslationY(y);
    }
  }

  @Override
  public void show() {
    if (contentView != null) {
      contentView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hide() {
    if (contentView != null) {
      contentView.setVisibility(View.GONE);
    }
  }

  @Override
  public void moveHorizontally(int x) {
    if (contentView != null) {
      contentView.setTranslationX(x);
    }
  }

  @Override
  public void removeFromWindow() {
    if (contentView != null) {
      // Visibility is set to GONE only when the view actually had a parent to be removed from.
      ViewGroup parent = (ViewGroup) contentView.getParent();
      if (parent != null) {
        parent.removeView(contentView);
        contentView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void addToWindow(Activity activity) {
    if (contentView != null) {
      // A null, finishing or destroyed activity returns before bindActivity, so nothing is bound
      // to it.
      if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
        return;
      }
      bindActivity(activity);
      // A view can have only one parent, so it is detached first; adding it while it is still
      // attached elsewhere would throw.
      ViewGroup parent = (ViewGroup) contentView.getParent();
      if (parent != null) {
        parent.removeView(contentView);
      }
      // A registered ICustomWindowAddViewStrategy takes over placement; otherwise the view is laid
      // over the activity content at wrap-content size.
      if (ServiceRouter.INSTANCE.getService(ICustomWindowAddViewStrategy.class) != null) {
        ServiceRouter.INSTANCE.getService(ICustomWindowAddViewStrategy.class).addView(activity,
            contentView);
      } else {
        activity.addContentView(contentView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }
  }

}
