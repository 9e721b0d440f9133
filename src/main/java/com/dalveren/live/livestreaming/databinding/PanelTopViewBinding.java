package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;

import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The views of layout live_streaming_layout_panel_top_view: a live panel's header. */
public final class PanelTopViewBinding {
    public final View root;
    public final LSRobotoTextView badge;
    public final Barrier bar;
    public final RobotoTextView addButton;
    public final ImageView closeButton;
    public final ImageView cartButton;
    public final LSImageView searchButton;
    public final RobotoTextView titleView;

    public PanelTopViewBinding(View root, LSRobotoTextView badge, Barrier bar, RobotoTextView addButton,
            ImageView closeButton, ImageView cartButton, LSImageView searchButton, RobotoTextView titleView) {
        this.root = root;
        this.badge = badge;
        this.bar = bar;
        this.addButton = addButton;
        this.closeButton = closeButton;
        this.cartButton = cartButton;
        this.searchButton = searchButton;
        this.titleView = titleView;
    }
}
