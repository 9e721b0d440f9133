/*
 * Click handler that inverts the persisted print_fps_test_log preference in the shared
 * SharedPreferences from SharedPrefsHolder. It passes the new value, with the main dispatcher, to
 * an FpsToastCoroutine; apply() saves without blocking the click.
 */
package com.dalveren.luban.module.ui.business.window.big;

import android.content.SharedPreferences;
import android.view.View;

import com.dalveren.luban.common.sp.SharedPrefsHolder;
import com.dalveren.luban.threads.AppDispatchers;
import com.dalveren.luban.threads.ApmThreadPool;

public final class PrintFpsToggleListener implements View.OnClickListener {

  @Override
  public void onClick(View v) {
    SharedPreferences sp = SharedPrefsHolder.prefs;
    // flips the stored flag; a missing preference store counts as "off"
    boolean toggle = !(sp != null && sp.getBoolean("print_fps_test_log",
        false));
    // When there is no store, nothing is saved, and the toast always gets true, because the check
    // above then reads as off.
    if(sp != null){
      SharedPreferences.Editor editor = sp.edit();
      if (editor != null){
        SharedPreferences.Editor ed = editor.putBoolean("print_fps_test_log",toggle);
        if(ed != null){
          ed.apply();
        }
      }
    }
    kotlinx.coroutines.g.c(AppDispatchers.INSTANCE, ((kotlinx.coroutines.android.f) ApmThreadPool.mainDispatcher).f, null, new FpsToastCoroutine(toggle), 2, null);
  }
}
