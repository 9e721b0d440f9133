package com.dalveren.live.livestreaming.anchor.costreaming;

import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;
import com.dalveren.live.livestreaming.feature.costream.entity.CoStreamEntity;

/** The host picked a viewer in the co-stream search: the call of the dialog's mode starts with them. */
public final class CoStreamRequestCallback implements com.dalveren.live.livestreaming.feature.search.dialog.CoStreamSearchDialog.RequestCallback {
    private final CoStreamManager manager;
    private final CoStreamMode mode;

    public CoStreamRequestCallback(CoStreamManager manager, CoStreamMode mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void onRequest(CoStreamEntity guest) {
        if (guest != null) {
            manager.startCall(mode, 0, guest.getUid(), guest);
        }
    }
}
