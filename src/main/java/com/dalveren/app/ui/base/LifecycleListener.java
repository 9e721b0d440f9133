/*
 * Pause, resume and destroy callbacks; both action bar containers forward them to their content.
 */
package com.dalveren.app.ui.base;

public interface LifecycleListener {

    void onPause();

    void onResume();

    void onDestroy();
}
