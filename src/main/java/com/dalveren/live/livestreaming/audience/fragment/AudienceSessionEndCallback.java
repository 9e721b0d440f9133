package com.dalveren.live.livestreaming.audience.fragment;

import com.dalveren.live.livestreaming.audience.view.LiveSessionOverLayer;

/** The end page's callback of a live room: the end page moves its room's screen on. */
public class AudienceSessionEndCallback implements LiveSessionOverLayer.SessionEndCallback {

    public final AudienceRoomFragment fragment;

    public AudienceSessionEndCallback(AudienceRoomFragment fragment) {
        this.fragment = fragment;
    }
}
