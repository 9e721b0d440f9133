package com.dalveren.live.livestreaming.anchor.costreaming.tracking;

import android.os.Bundle;

import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;

/** The properties a co-stream tracking event carries; the call's mode goes in as "co_streaming_type". */
public class CoStreamTrackParams {
    public final Bundle properties = new Bundle();

    public void setMode(CoStreamMode mode) {
        properties.putString("co_streaming_type", mode == CoStreamMode.AUDIO_CALL ? "audio" : mode == CoStreamMode.VIDEO_CALL ? "video" : "");
    }
}
