package com.dalveren.live.livestreaming.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.feature.product.clip.entity.ClipSeekInfo;
import com.dalveren.tw.dfpluginshopee7.R;

/** The room of a product clip of a replay: the clip's player, its controls and the room's views. */
public class ClipReplayFragment extends AudienceRoomBaseFragment {

    /** The views of the clip's room. */
    public static final class Binding {
        public final View root;
        public final View clipPlayer;
        public final View audienceView;
        public final View coStreamerCallback;
        public final View clipControls;

        Binding(View root) {
            this.root = root;
            clipPlayer = root.findViewById(R.id.clip_player);
            audienceView = root.findViewById(R.id.audience_view);
            coStreamerCallback = root.findViewById(R.id.co_streamer_callback);
            clipControls = root.findViewById(R.id.clip_controls);
        }
    }

    /** Keeps the clip and offset that the clip's player plays from. */
    public static final class ClipController {
        public ClipSeekInfo seekInfo;

        public void seekToClip(ClipSeekInfo info) {
            seekInfo = info;
        }
    }

    public Binding binding;
    public ClipController clipController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.live_streaming_fragment_clip_replay, container, false));
        clipController = new ClipController();
        return binding.root;
    }

    public void showClipPlayer(boolean show) {
        binding.clipPlayer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showClipControls(boolean show) {
        binding.clipControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
