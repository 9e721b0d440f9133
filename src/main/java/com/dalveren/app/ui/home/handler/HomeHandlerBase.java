package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

/** One concern of the home screen, told of the activity's lifecycle by HomeHandlerManager. */
public abstract class HomeHandlerBase {

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
