package com.dalveren.live.livestreaming.feature.banner.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.databinding.LsBannerSubtitleBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;

/** Makes a banner subtitle's binding, its layout inflated into the subtitle view. */
final class LsBannerSubtitleFactory implements ViewInflater.Factory {

    private final LsBannerSubtitleView view;

    LsBannerSubtitleFactory(LsBannerSubtitleView view) {
        this.view = view;
    }

    @Override
    public Object create(LayoutInflater inflater, ViewGroup parent) {
        return LsBannerSubtitleBinding.inflate(inflater, view);
    }
}
