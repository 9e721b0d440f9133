/*
 * Shows the content view as its own window added through the system WindowManager. The constructor
 * fixes the window type, format, flags, gravity and size once. Moves rewrite x and y in the shared
 * layoutParams and push them with updateViewLayout. The attached flag, together with the view's
 * window token and parent, keeps addToWindow and removeFromWindow from acting twice in a row.
 */
package com.dalveren.livechat.chatcore.window;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class ManagedFloatingWindow extends FloatingWindow {

  public WindowManager windowManager;
  /**
   * Set true just before addView and false just before removeView.
   */
  public boolean attached = false;
  /**
   * The same instance is reused for every add and update, so x and y persist between moveTo and
   * moveHorizontally calls.
   */
  public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

  public ManagedFloatingWindow(Context context) {
    super();
    if (windowManager == null) {
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    windowManager = windowManager;
    // The overlay window type depends on the platform version and, on older versions,
    // on whether the overlay permission has been granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    } else {
      // Below Android 7.0 (N), a granted SYSTEM_ALERT_WINDOW selects TYPE_PHONE, and TYPE_TOAST is
      // the fallback.
      if (context.getPackageManager()
          .checkPermission(
              "android.permission.SYSTEM_ALERT_WINDOW",
              context.getPackageName())
          == PackageManager.PERMISSION_GRANTED) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
      } else {
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
      }
    }
    layoutParams.format = PixelFormat.RGBA_8888;
    // The window never takes input focus, so key events go to the window behind it.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    // START|TOP makes x and y count from the top-left corner; for example, moveTo(40, 120) puts
    // the window 40 px from the start edge and 120 px from the top.
    layoutParams.gravity = Gravity.START | Gravity.TOP;
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public void moveTo(int x, int y) {
    if (contentView != null) {
      layoutParams.x = x;
      layoutParams.y = y;
      windowManager.updateViewLayout(contentView, layoutParams);
    }
  }

  @Override
  public void show() {
    contentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hide() {
    contentView.setVisibility(View.GONE);
  }

  @Override
  public void moveHorizontally(int x) {
    if (contentView != null) {
      layoutParams.x = x;
      // Only x changes; y keeps whatever the last moveTo stored in layoutParams.
      windowManager.updateViewLayout(contentView, layoutParams);
    }
  }

  @Override
  public void removeFromWindow() {
    // Removal needs the flag, a window token and a parent all present, and the flag is cleared
    // before removeView.
    if (attached && contentView.getWindowToken() != null) {
      if (windowManager != null && contentView.getParent() != null) {
        attached = false;
        windowManager.removeView(contentView);
      }
    }
  }

  @Override
  public void addToWindow(Activity activity) {
    if (!attached && windowManager != null) {
      // A view that already has a window token or a parent is left alone, and attached stays
      // false.
      if (contentView != null && contentView.getWindowToken() == null) {
        if (contentView.getParent() == null) {
          attached = true;
          bindActivity(activity);
          windowManager.addView(contentView, layoutParams);
        }
      }
    }
  }

}
