package com.dalveren.live.livestreaming.anchor.coin.recordpanel;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomCallback;

/**
 * Hears a change that a screen's panel or list follows, by kind: 1, the viewer signed in or out on
 * the live screen, whose session list then loads again for the new account.
 */
public class RecordPanelObserver implements Observer<Object> {

    public final Object host;
    public final int kind;

    public RecordPanelObserver(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1 && host instanceof AudienceRoomCallback) {
            ((AudienceRoomCallback) host).reloadCubePager(true);
        }
    }
}
