/*
 * Semi-transparent draggable floating view holding a radio group. It listens for checked changes
 * itself and maps each button id to a StatusCategory, which it passes to its SmallWindowSwitcher.
 * The switcher gets the context and this view only after the layout is inflated and added; a
 * failure during setup is swallowed and leaves the switcher without them.
 */
package com.dalveren.luban.module.ui.business.window.small;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.dalveren.luban.module.ui.business.window.FloatDragLayout;
import com.dalveren.tw.R;

import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class SmallWindowView extends FloatDragLayout implements RadioGroup.OnCheckedChangeListener {

  @NotNull
  public final SmallWindowSwitcher selector;

  public SmallWindowView(@NotNull Context context) {
    super(context);
    // Built before the try, so selector is never null even when setup fails.
    this.selector = new SmallWindowSwitcher();
    try {
      // 0.7 alpha keeps the page underneath partly visible.
      this.setAlpha(0.7f);
      View button = LayoutInflater.from(context)
          .inflate(R.layout.float_window_check_box, null);
      this.addView(button, this.getContentLayoutParams());

      RadioGroup group = button.findViewById(R.id.radioGroup);
      // Without a radio group, checked changes are never reported and the switcher is never
      // switched.
      if (group != null) {
        group.setOnCheckedChangeListener(this);
      }

      this.selector.context = context;
      selector.rootView = this;
    } catch (Throwable e) {
      // setup failures are swallowed
      ResultKt.createFailure(e);
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any other id, including -1 when the check is cleared, switches nothing.
    if (checkedId == R.id.btnFullLoad) {
      this.selector.switchType(StatusCategory.FULL_LOAD);
    } else if (checkedId == R.id.btnLcp) {
      this.selector.switchType(StatusCategory.LCP);
    } else if (checkedId == R.id.btnFps) {
      this.selector.switchType(StatusCategory.FPS);
    }
  }
}
