/*
 * Common base for the app's activities. It routes activity results to the SDK dispatcher, locks
 * the screen to portrait, and reports the resumed activity to ActivityTracker. It sums the time
 * the page spends in the foreground into stayTime. onCreate applies the class loader and theme
 * before the superclass runs, and each setup step sits in its own try, so one failure is logged
 * without skipping the rest. The back key is offered to onBackKeyPressed first, so subclasses can
 * consume it.
 */
package com.dalveren.sz.bizcommon.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.v;

import com.ixtefen.android.appkit.manager.ActivityTracker;
import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigatorParams;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigationPage;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigationResultListener;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.sz.bizcommon.ClassLoaderHelper;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.tw.R;

public abstract class BaseActivity extends v implements NavigationPage, NavigationResultListener {

  private static final String TAG = "BaseActivity";
  /**
   * True only until the first onResume or onStop; both set it false and nothing here sets it back.
   */
  public boolean mFirstShow = true;
  private long pageStartTime;
  /**
   * Total foreground milliseconds; reset in onCreate and increased by each resume-to-pause span.
   */
  private long stayTime;

  public JsonObject getParam() {
    return NavigatorParams.fromIntent(getIntent());
  }

  @Override
  public String getScreenName() {
    return getClass().getSimpleName();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Failures in the SDK dispatcher are logged rather than thrown, so the superclass handling
    // above has already run either way.
    try {
      ShopeeSdk
          .getInstance()
          .activityResultDispatcher
          .onActivityResult(this, requestCode, resultCode, intent);
    } catch (Throwable throwable) {
      BizLogger.error(throwable, "BaseActivity onActivityResult");
    }
  }

  @Override
  @SuppressLint("SourceLockedOrientationActivity")
  public void onCreate(Bundle savedInstanceState) {
    try {
      // Done before super.onCreate so the saved bundle is restored with this loader, and the theme
      // is in place before the superclass creates any views.
      ClassLoaderHelper.INSTANCE.applyClassLoader(this, savedInstanceState, getClassLoader());
      setTheme(R.style.sdk_sp_shopee_theme);
    } catch (Exception error) {
      BizLogger.error(error, "Internal error!!!");
    }

    try {
      super.onCreate(savedInstanceState);
    } catch (Exception error) {
      BizLogger.error(error, "Internal error!!!");
    }

    try {
      // Any exception from locking the orientation is ignored, and the activity keeps its default
      // orientation.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } catch (Exception e) {
    }
    stayTime = 0;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Only a true result stops the superclass from handling the back key; other keys always go
      // to the superclass.
      if (onBackKeyPressed()) {
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * @return true consume this event, false let super handle this event
   */
  public boolean onBackKeyPressed() {
    return false;
  }

  @Override
  public void onNavigationResult(final int code, final String result, final JsonObject data) {
  }

  @Override
  public void onPause() {
    super.onPause();

    // elapsedRealtime is monotonic, so clock changes do not skew it; a resume at 10000 and a pause
    // at 13500 add 3500 ms.
    stayTime += SystemClock.elapsedRealtime() - pageStartTime;
    // Cleared on pause, so the tracker holds this activity only while it is resumed.
    ActivityTracker.INSTANCE.setCurrentActivity(null);
  }

  @Override
  public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    try {
      // Applied again here because the bundle is read a second time during restore; any throwable
      // is logged and the restore is skipped.
      ClassLoaderHelper.INSTANCE.applyClassLoader(this, savedInstanceState, getClassLoader());
      super.onRestoreInstanceState(savedInstanceState);
    } catch (Throwable ex) {
      BizLogger.error(ex, "onRestoreInstanceState");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mFirstShow = false;
    pageStartTime = SystemClock.elapsedRealtime();
    ActivityTracker.INSTANCE.setCurrentActivity(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    mFirstShow = false;
  }

  public <T> T getParam(final Class<T> cls) {
    // Converts the intent's JSON parameters to the requested type with the shared Gson parser from
    // JsonUtils.
    return JsonUtils.parser.fromJson(getParam(), cls);
  }
}
