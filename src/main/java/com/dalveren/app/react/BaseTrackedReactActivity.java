/*
 * Activity that names its page for page tracking, turns a stored orientation code into an Android
 * orientation request, and leaves the transition alone for one module. The tracking callback
 * rebuilds the page name from bundleName and moduleName each time it is asked.
 */
package com.dalveren.app.react;

import android.content.pm.ActivityInfo;

import com.dalveren.luban.common.utils.page.PageInfo;
import com.dalveren.luban.common.utils.page.PageTracking;

import org.jetbrains.annotations.NotNull;

public class BaseTrackedReactActivity extends ReactActivity3 {
  /**
   * Orientation code read by applyRequestedOrientation: 0 means unspecified, 1 portrait, and any
   * other value landscape.
   */
  public int requestedOrientation = 0;
  public final PageTracking pageTracking2 =
      new PageTracking() {
        @NotNull
        @Override
        public PageInfo getPageInfo() {
          BaseTrackedReactActivity activity = BaseTrackedReactActivity.this;
          // Without a bundle name the page is a fixed default prefix plus moduleName; bundleName
          // "cart" with moduleName "Main" gives "cart/Main".
          return new PageInfo(
              activity.bundleName == null ? "shopee/" + activity.moduleName : activity.bundleName + "/" + activity.moduleName,
              true);
        }
      };

  @Override
  public PageTracking getPageTracking() {
    return pageTracking2;
  }

  @Override
  public void applyRequestedOrientation() {
    // If the system refuses the request with IllegalStateException, the activity keeps its current
    // orientation instead of crashing.
    try {
      switch (requestedOrientation) {
        case 0:
          {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            break;
          }
        case 1:
          {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
          }
        default:
          {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
          }
      }
    } catch (IllegalStateException e) {
      // catch the exception on purpose
    }
  }

  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    // For module TRANSFER_PAGE no override is applied, so the given animations are dropped; every
    // other module passes them on.
    if (!this.moduleName.equals("TRANSFER_PAGE")) {
      super.overridePendingTransition(enterAnim, exitAnim);
    }
  }
}
