package com.dalveren.live.livestreaming.anchor.costreaming;

/** The co-stream search dialog closed: the manager lets go of it. */
public final class CoStreamDismissCallback implements com.dalveren.live.livestreaming.feature.search.dialog.CoStreamSearchDialog.DismissCallback {
    private final CoStreamManager manager;
    private final int kind;

    public CoStreamDismissCallback(CoStreamManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onDismiss() {
        if (kind == 0) {
            manager.searchDialog = null;
        }
    }
}
