/*
 * Activity built on ReactActivity2 that supplies a page name for page tracking, turns a stored
 * orientation code into an Android orientation request, and leaves the transition alone for one
 * module. The page name is rebuilt from bundleName and moduleName on every getPageInfo call.
 */
package com.dalveren.app.react;

import android.content.pm.ActivityInfo;

import com.dalveren.luban.common.utils.page.PageInfo;
import com.dalveren.luban.common.utils.page.PageTracking;

import org.jetbrains.annotations.NotNull;

public class ReactPageActivityV2 extends ReactActivity2 {

  /**
   * Orientation code read only when applyRequestedOrientation runs; setting it alone changes
   * nothing on screen.
   */
  public int requestedOrientation = 0;

  //region Luban

  public final PageTracking pageTracking3 =
      new PageTracking() {
        @NotNull
        @Override
        public PageInfo getPageInfo() {
          ReactPageActivityV2 activity = ReactPageActivityV2.this;
          // With bundleName null the name is a fixed default prefix plus moduleName; bundleName
          // "home" with moduleName "Main" gives "home/Main".
          return new PageInfo(
              activity.bundleName == null ? "shopee/" + activity.moduleName : activity.bundleName + "/" + activity.moduleName,
              true);
        }
      };

  @Override
  public PageTracking getPageTracking() {
    return pageTracking3;
  }

  //endregion

  //region Orientation

  /**
   * Maps the stored orientation mode (0, 1 or other) to an ActivityInfo screen orientation.
   */
  @Override
  public void applyRequestedOrientation() {
    try {
      int orientation;
      // Example: 1 becomes portrait, while 2, 5 or -1 all fall through to landscape.
      switch (requestedOrientation) {
        case 0: {
          orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
          break;
        }
        case 1: {
          orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
          break;
        }
        default: {
          orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
          break;
        }
      }
      // One request after the switch; an IllegalStateException from it is swallowed, leaving the
      // orientation as it was.
      setRequestedOrientation(orientation);
    } catch (IllegalStateException e) {
      // catch the exception on purpose
    }
  }

  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    // Module TRANSFER_PAGE gets no override, so the given animations are dropped; every other
    // module passes them on.
    if (!this.moduleName.equals("TRANSFER_PAGE")) {
      super.overridePendingTransition(enterAnim, exitAnim);
    }
  }

  //endregion
}
