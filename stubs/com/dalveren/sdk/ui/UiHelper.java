// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.ui;

import android.app.Activity;

/** The SDK's helper for a screen's common UI; it holds the screen it serves. */
public class UiHelper {
    public final Activity activity;

    public UiHelper(Activity activity) {
        this.activity = activity;
    }
}
