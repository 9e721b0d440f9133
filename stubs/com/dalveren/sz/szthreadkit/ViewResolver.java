// Stand-in for the maker's thread kit, which no registry serves: the called members only.
package com.dalveren.sz.szthreadkit;

import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

/** Finds the native view of a React tag. */
public final class ViewResolver {

  private ViewResolver() {
  }

  /** The view of the tag when it is of the given type, else null. */
  public static View resolveView(ReactContext context, int tag, Class<? extends View> type) {
    ReactInstanceManager manager = ReactInstanceManager.getLatest();
    View view = manager == null ? null : manager.getView(tag);
    return type.isInstance(view) ? view : null;
  }
}
