package com.dalveren.addon.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Picks files for a page: pick starts the system's chooser, and the chooser's result (request
 * code REQUEST_CODE) goes to the waiting callback, which gets the picked files (null when none).
 */
public class FilePicker {
    public static final int REQUEST_CODE = 7301;

    private ValueCallback<Uri[]> pending;

    public void pick(Activity activity, Intent chooser, ValueCallback<Uri[]> callback) {
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        pending = callback;
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Uri[] picked = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                picked = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < picked.length; i++) {
                    picked[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                picked = new Uri[] {data.getData()};
            }
        }
        pending.onReceiveValue(picked);
        pending = null;
    }
}
