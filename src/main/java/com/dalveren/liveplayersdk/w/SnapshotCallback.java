/*
 * Forwards each snapshot bitmap to the wrapped listener and does nothing when that listener is
 * null; the player argument is not stored.
 */
package com.dalveren.liveplayersdk.w;

import android.graphics.Bitmap;

import com.dalveren.sz.player.api.SnapshotListener;

public class SnapshotCallback implements SnapshotListener {

    public final SnapshotListener callback;

    public SnapshotCallback(MMCLivePlayerDelegate player, SnapshotListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        if (callback != null) {
            callback.onSnapshot(bitmap);
        }
    }
}
