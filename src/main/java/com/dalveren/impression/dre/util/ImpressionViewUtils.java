package com.dalveren.impression.dre.util;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.delegate.ImpressionDelegate;

/** Impressions of native view trees. */
public final class ImpressionViewUtils {

  private ImpressionViewUtils() {
  }

  public static boolean isViewVisible(View view) {
    return ViewVisibilityUtils.isViewVisible(view);
  }

  /**
   * Binds the impressions of the views under the group again: each native view that holds virtual
   * views binds them; the group itself too unless skipSelf.
   */
  public static void rebindImpression(ViewGroup group, ImpressionTarget target, boolean skipSelf) {
    if (group == null || target == null) {
      return;
    }
    if (!skipSelf && group instanceof ImpressionDelegate.ImpressionCallback) {
      ((ImpressionDelegate.ImpressionCallback) group).checkAndRebindImpression(target);
    }
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof ViewGroup) {
        rebindImpression((ViewGroup) child, target, false);
      } else if (child instanceof ImpressionDelegate.ImpressionCallback) {
        ((ImpressionDelegate.ImpressionCallback) child).checkAndRebindImpression(target);
      }
    }
  }
}
