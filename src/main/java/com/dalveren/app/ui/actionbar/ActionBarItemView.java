package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.util.UiEventBus;

/** A button of the action bar; its clicks go out on the UI bus, which the screen's component injects. */
public class ActionBarItemView extends FrameLayout {
  public UiEventBus uiEventBus;

  public ActionBarItemView(Context context) {
    super(context);
  }
}
