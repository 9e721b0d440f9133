/*
 * Receives a task result and sends the recover activity to SafeModeActivity on success. On failure
 * it shows a failed recovery result with empty texts.
 */
package com.dalveren.app.safemode.presentation.ui;

import com.dalveren.leego.codepush.ITaskResult;

public final class SafeModeRecoverCallback implements ITaskResult {

    public final SafeModeRecoverActivity activity;

    public SafeModeRecoverCallback(SafeModeRecoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        SafeModeRecoverActivity activity = this.activity;

        if (success) {
            SafeModeActivity.launch(activity, null, 1, null);
        } else {
            activity.showRecoveryResult("", "", false);
        }
    }
}
