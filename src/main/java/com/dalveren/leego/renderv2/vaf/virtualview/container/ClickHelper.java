package com.dalveren.leego.renderv2.vaf.virtualview.container;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;

/**
 * Hands the taps, long presses and touches of a container's native view to its virtual view, at the
 * point where the finger went down.
 */
public class ClickHelper {

  private final IContainer<? extends DREViewBase> container;
  private int downX;
  private int downY;

  @SuppressLint("ClickableViewAccessibility")
  public ClickHelper(IContainer<? extends DREViewBase> container) {
    this.container = container;
    View view = container.getHolderView();
    DREViewBase virtualView = container.getVirtualView();
    if (view == null || virtualView == null) {
      return;
    }
    virtualView.clickHelper = this;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          downX = (int) event.getX();
          downY = (int) event.getY();
        }
        DREViewBase target = ClickHelper.this.container.getVirtualView();
        return target != null && target.handleEvent(downX, downY, v, event);
      }
    });
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DREViewBase target = ClickHelper.this.container.getVirtualView();
        if (target != null) {
          target.click(downX, downY, false, v);
        }
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        DREViewBase target = ClickHelper.this.container.getVirtualView();
        return target != null && target.click(downX, downY, true, v);
      }
    });
  }
}
