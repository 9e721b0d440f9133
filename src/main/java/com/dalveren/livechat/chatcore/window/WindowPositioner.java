/*
 * Operations to position, show, hide and detach a floating view.
 */
package com.dalveren.livechat.chatcore.window;

public interface WindowPositioner {

  void moveTo(int x, int y);

  void show();

  void hide();

  void moveHorizontally(int x);

  void removeFromWindow();

}
