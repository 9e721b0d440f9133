/*
 * Mirrors the Android Activity lifecycle, from attachBaseContext returning the context to use
 * through creation, start, resume, pause, stop and destroy.
 */
package com.dalveren.chat.sdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface ActivityHook {
    Context attachBaseContext(@NotNull Context baseContext);

    void onCreateHook(@NotNull Activity chatActivity, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
