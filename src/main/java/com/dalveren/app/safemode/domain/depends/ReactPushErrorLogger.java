/*
 * Implements SyncListener with empty start and completion callbacks; only onError does any work,
 * turning the exception into its stack-trace string.
 */
package com.dalveren.app.safemode.domain.depends;

import android.util.Log;

import com.ixtefen.reactpush.core.SyncListener;

public final class ReactPushErrorLogger implements SyncListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(boolean manifestChanged) {
    }

    @Override
    public void onError(Exception exc) {
        Log.getStackTraceString(exc);
    }
}
