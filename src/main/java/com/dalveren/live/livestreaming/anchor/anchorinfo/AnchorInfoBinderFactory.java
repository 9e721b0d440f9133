package com.dalveren.live.livestreaming.anchor.anchorinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.databinding.AnchorInfoBinding;
import com.dalveren.live.livestreaming.databinding.AudienceInfoViewBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.tw.dfpluginshopee7.R;

/** Inflates a host's info header into its view and binds it (type 0: the anchor's header, 1: the audience room's). */
public final class AnchorInfoBinderFactory implements ViewInflater.Factory {
    private final int type;

    public AnchorInfoBinderFactory(Context context, int type) {
        this.type = type;
    }

    @Override
    public Object create(LayoutInflater inflater, ViewGroup parent) {
        if (type == 1) {
            inflater.inflate(R.layout.live_streaming_audience_info_view, parent, true);
            return AudienceInfoViewBinding.bind(parent);
        }
        if (type != 0) {
            throw new IllegalArgumentException("no info header of type " + type);
        }
        inflater.inflate(R.layout.live_streaming_anchor_info_view, parent, true);
        return AnchorInfoBinding.bind(parent);
    }
}
