package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.feature.danmaku.view.DanmaKuView;
import com.dalveren.live.livestreaming.feature.danmaku.view.MaxHeightNestedScrollView;
import com.dalveren.live.livestreaming.feature.danmaku.view.PresetMessageView;
import com.dalveren.live.livestreaming.feature.danmaku.view.ReboundHorizontalLayout;
import com.dalveren.live.livestreaming.feature.danmaku.view.RobotoSupportEmojiSeeMoreTextView;
import com.dalveren.live.livestreaming.fix.FixSmartRefreshLayout;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The views of layout live_streaming_layout_public_screen. */
public final class PublicScreenBinding {
    public final ConstraintLayout root;
    public final FrameLayout askHostLayout;
    public final DanmaKuView danmakuView;
    public final FrameLayout flPublicScreen;
    public final RobotoTextView highlightBtnFollow;
    public final FrameLayout highlightBtnLayout;
    public final RobotoTextView highlightBtnShare;
    public final LSImageView ivClose;
    public final ProgressBar ivLoading;
    public final LinearLayout llHighLight;
    public final LinearLayout llPinContainer;
    public final PresetMessageView presetMsgView;
    public final FixSmartRefreshLayout reboundLayout;
    public final ReboundHorizontalLayout rhlPresetView;
    public final RobotoSupportEmojiSeeMoreTextView rtvPin;
    public final MaxHeightNestedScrollView scrPin;
    public final RobotoTextView tvPublicScreenTips;
    public final View viewHolderRight;
    public final View viewHolderRightHighlight;

    public PublicScreenBinding(ConstraintLayout root, FrameLayout askHostLayout, DanmaKuView danmakuView,
            FrameLayout flPublicScreen, RobotoTextView highlightBtnFollow, FrameLayout highlightBtnLayout,
            RobotoTextView highlightBtnShare, LSImageView ivClose, ProgressBar ivLoading, LinearLayout llHighLight,
            LinearLayout llPinContainer, PresetMessageView presetMsgView, FixSmartRefreshLayout reboundLayout,
            ReboundHorizontalLayout rhlPresetView, RobotoSupportEmojiSeeMoreTextView rtvPin,
            MaxHeightNestedScrollView scrPin, RobotoTextView tvPublicScreenTips, View viewHolderRight,
            View viewHolderRightHighlight) {
        this.root = root;
        this.askHostLayout = askHostLayout;
        this.danmakuView = danmakuView;
        this.flPublicScreen = flPublicScreen;
        this.highlightBtnFollow = highlightBtnFollow;
        this.highlightBtnLayout = highlightBtnLayout;
        this.highlightBtnShare = highlightBtnShare;
        this.ivClose = ivClose;
        this.ivLoading = ivLoading;
        this.llHighLight = llHighLight;
        this.llPinContainer = llPinContainer;
        this.presetMsgView = presetMsgView;
        this.reboundLayout = reboundLayout;
        this.rhlPresetView = rhlPresetView;
        this.rtvPin = rtvPin;
        this.scrPin = scrPin;
        this.tvPublicScreenTips = tvPublicScreenTips;
        this.viewHolderRight = viewHolderRight;
        this.viewHolderRightHighlight = viewHolderRightHighlight;
    }
}
