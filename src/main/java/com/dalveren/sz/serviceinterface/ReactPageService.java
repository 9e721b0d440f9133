package com.dalveren.sz.serviceinterface;

import android.app.Activity;

/** Tells which RN module an activity shows (null when it shows none). */
public interface ReactPageService {
    String getModuleName(Activity activity);
}
