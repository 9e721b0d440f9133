package com.dalveren.live.livestreaming.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.tw.dfpluginshopee7.R;

/** The room of a replay: it plays the session's recording. */
public class ReplayRoomFragment extends AudienceRoomBaseFragment {

    /** The last clip message of the room's page, which the recording seeks by. */
    public String clipData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_streaming_fragment_replay_room, container, false);
    }

    @Override
    public void handleClipData(String message) {
        clipData = message;
    }
}
