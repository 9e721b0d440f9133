package com.dalveren.live.livestreaming.audience.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.tw.dfpluginshopee7.R;

/** The room of a replay: it plays the session's recording. */
public class ReplayRoomFragment extends AudienceRoomBaseFragment {

    /** The last clip message of the room's page, which the recording seeks by. */
    public String clipData;
    /** The player of the recording, made with the room's view. */
    public LiveVideoContainer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.live_streaming_fragment_replay_room, container, false);
        player = new LiveVideoContainer(requireContext(), null);
        // the recording that the replay was opened with, else the one that its list item names
        String recordUrl = replayParams != null ? replayParams.getRecordUrl() : null;
        if (TextUtils.isEmpty(recordUrl) && tabItem != null && tabItem.getItem() != null) {
            recordUrl = tabItem.getItem().getRecord_url();
        }
        bindRoom(root, player, recordUrl);
        return root;
    }

    @Override
    public void handleClipData(String message) {
        clipData = message;
    }
}
