/*
 * Two-call contract for hiding and showing a floating window.
 */
package com.dalveren.luban.module.ui.business.window;

public interface FloatWindowController {
  void hide();

  void show();
}
