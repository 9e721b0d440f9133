package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/** The view binding of layout ls_banner_subtitle, a merge into its parent. */
public final class LsBannerSubtitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final ImageView doneIcon;

    private LsBannerSubtitleBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.title_text);
        this.countdownText = rootView.findViewById(R.id.countdown_text);
        this.doneIcon = rootView.findViewById(R.id.done_icon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LsBannerSubtitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.ls_banner_subtitle, parent);
        return new LsBannerSubtitleBinding(parent);
    }
}
