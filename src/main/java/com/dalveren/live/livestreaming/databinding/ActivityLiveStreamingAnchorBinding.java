package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout activity_live_streaming_anchor: the host's live page. */
public final class ActivityLiveStreamingAnchorBinding {
    private final View rootView;

    private ActivityLiveStreamingAnchorBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityLiveStreamingAnchorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_live_streaming_anchor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityLiveStreamingAnchorBinding(root);
    }
}
