package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoView;
import com.dalveren.live.livestreaming.anchor.auction.AnchorAuctionCardView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinGuidanceView;
import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;
import com.dalveren.live.livestreaming.anchor.luckydraw.AnchorLuckyDrawSnapshotView;
import com.dalveren.live.livestreaming.anchor.polling.card.view.LiveStreamingAnchorPollingCardView;
import com.dalveren.live.livestreaming.anchor.view.AnchorCleanableLayout;
import com.dalveren.live.livestreaming.anchor.view.CountdownView;
import com.dalveren.live.livestreaming.anchor.view.ExpandablePanel;
import com.dalveren.live.livestreaming.anchor.view.LivePageBottomView;
import com.dalveren.live.livestreaming.anchor.view.LivePageNavigationView;
import com.dalveren.live.livestreaming.anchor.view.OverlayPanel;
import com.dalveren.live.livestreaming.anchor.view.TouchableConstraintLayout;
import com.dalveren.live.livestreaming.common.view.LiveEndView;
import com.dalveren.live.livestreaming.common.view.MoreMenuView;
import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;
import com.dalveren.live.livestreaming.feature.banner.view.LsBanner;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardEntranceViewV2;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.EffectContainerView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.EffectToolbarView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.FilterNameView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.StickerMaskFrameLayout;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.TextEffectView;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.TransparentFrameLayout;
import com.dalveren.live.livestreaming.feature.mediaeffect.view.VerifyLinesView;
import com.dalveren.live.livestreaming.feature.product.view.AnchorProductShowView;
import com.dalveren.live.livestreaming.feature.product.view.ProductCardNewView;
import com.dalveren.live.livestreaming.feature.product.view.ProductCartView;
import com.dalveren.live.livestreaming.feature.title.TitleView;
import com.dalveren.live.livestreaming.feature.voucher.view.VoucherStickerItemView;
import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout activity_live_streaming_anchor: the host's live page. */
public final class ActivityLiveStreamingAnchorBinding {
    private final View rootView;
    public final ConstraintLayout rootLayout;
    public final LiveVideoContainer liveVideoContainer;
    public final View videoView;
    public final AnchorCleanableLayout cleanableLayout;
    public final TouchableConstraintLayout touchLayout;
    public final FrameLayout contentLayout;
    public final FrameLayout anchorContentLayout;
    public final StickerMaskFrameLayout stickerMaskLayout;
    public final TransparentFrameLayout stickerLayout;
    public final FrameLayout stickerContainer;
    public final View stickerArea;
    public final TextEffectView textEffectView;
    public final FrameLayout effectPreviewView;
    public final EffectContainerView effectContainerView;
    public final FrameLayout effectPanelView;
    public final EffectToolbarView effectToolbar;
    public final FilterNameView filterNameView;
    public final VerifyLinesView verifyLinesView;
    public final FrameLayout beautyPanelContainer;
    public final FrameLayout magicPanelContainer;
    public final FrameLayout liveTopLayout;
    public final FrameLayout titleBar;
    public final AnchorInfoView anchorInfoView;
    public final LeaderBoardEntranceViewV2 leaderBoardView;
    public final FrameLayout closeLayout;
    public final FrameLayout liveInfoLayout;
    public final LivePageNavigationView livePageNavigationView;
    public final ViewStub liveStatusLayout;
    public final FrameLayout previewTopLayout;
    public final FrameLayout titleContainer;
    public final TitleView titleView;
    public final FrameLayout preLiveLayout;
    public final CountdownView countdownView;
    public final FrameLayout previewBottomPanel;
    public final AnchorCoinGuidanceView anchorCoinGuidanceView;
    public final AnchorCoinView anchorCoinView;
    public final AnchorLuckyDrawSnapshotView luckyDrawSnapshotView;
    public final View dashboardView;
    public final Group barFeatures;
    public final Group barDashboard;
    public final FrameLayout coinBannerView;
    public final LsBanner incentiveBanner;
    public final AnchorAuctionCardView auctionView;
    public final VoucherStickerItemView voucherStickerView;
    public final LiveStreamingAnchorPollingCardView pollingCardView;
    public final ProductCardNewView productInfoView;
    public final AnchorProductShowView productShowView;
    public final View productDialog;
    public final ProductCartView productCartView;
    public final PublicScreenView publicScreenView;
    public final FrameLayout bubbleContainer;
    public final ViewStub bubbleStub;
    public final FrameLayout bottomBar;
    public final LivePageBottomView bottomView;
    public final FrameLayout bottomPanelLayout;
    public final ImageView moreButton;
    public final ImageView shareButton;
    public final View shareAnchorView;
    public final ImageView h5ActionButton;
    public final View moreMenuMask;
    public final MoreMenuView moreMenuView;
    public final OverlayPanel overlayPanel;
    public final ExpandablePanel expandablePanel;
    public final LiveEndView liveEndView;
    public final FrameLayout rnContainer;
    public final FrameLayout rnPopupContainer;

    private ActivityLiveStreamingAnchorBinding(View root) {
        this.rootView = root;
        rootLayout = (ConstraintLayout) root;
        liveVideoContainer = root.findViewById(R.id.live_video_container);
        videoView = root.findViewById(R.id.anchor_video_view);
        cleanableLayout = root.findViewById(R.id.anchor_cleanable_layout);
        touchLayout = root.findViewById(R.id.anchor_touch_layout);
        contentLayout = root.findViewById(R.id.anchor_content_root);
        anchorContentLayout = root.findViewById(R.id.anchor_content_layout);
        stickerMaskLayout = root.findViewById(R.id.sticker_mask_layout);
        stickerLayout = root.findViewById(R.id.sticker_layout);
        stickerContainer = root.findViewById(R.id.sticker_container);
        stickerArea = root.findViewById(R.id.sticker_area);
        textEffectView = root.findViewById(R.id.text_effect_view);
        effectPreviewView = root.findViewById(R.id.effect_preview_view);
        effectContainerView = root.findViewById(R.id.effect_container_view);
        effectPanelView = root.findViewById(R.id.effect_panel_view);
        effectToolbar = root.findViewById(R.id.effect_toolbar);
        filterNameView = root.findViewById(R.id.filter_name_view);
        verifyLinesView = root.findViewById(R.id.verify_lines_view);
        beautyPanelContainer = root.findViewById(R.id.beauty_panel_container);
        magicPanelContainer = root.findViewById(R.id.magic_panel_container);
        liveTopLayout = root.findViewById(R.id.live_top_layout);
        titleBar = root.findViewById(R.id.anchor_title_bar);
        anchorInfoView = root.findViewById(R.id.anchor_info_view);
        leaderBoardView = root.findViewById(R.id.leader_board_view);
        closeLayout = root.findViewById(R.id.anchor_close_layout);
        liveInfoLayout = root.findViewById(R.id.live_info_layout);
        livePageNavigationView = root.findViewById(R.id.live_page_navigation_view);
        liveStatusLayout = root.findViewById(R.id.live_status_layout);
        previewTopLayout = root.findViewById(R.id.preview_top_layout);
        titleContainer = root.findViewById(R.id.title_container);
        titleView = root.findViewById(R.id.title_view);
        preLiveLayout = root.findViewById(R.id.pre_live_layout);
        countdownView = root.findViewById(R.id.countdown_view);
        previewBottomPanel = root.findViewById(R.id.preview_bottom_panel);
        anchorCoinGuidanceView = root.findViewById(R.id.ac_coin_guidance);
        anchorCoinView = root.findViewById(R.id.ac_coin);
        luckyDrawSnapshotView = root.findViewById(R.id.lucky_draw);
        dashboardView = root.findViewById(R.id.dashboard_entrance);
        barFeatures = root.findViewById(R.id.bar_features);
        barDashboard = root.findViewById(R.id.bar_dashboard);
        coinBannerView = root.findViewById(R.id.coin_banner_view);
        incentiveBanner = root.findViewById(R.id.incentive_banner);
        auctionView = root.findViewById(R.id.auction_view);
        voucherStickerView = root.findViewById(R.id.voucher_sticker_view);
        pollingCardView = root.findViewById(R.id.polling_card_view);
        productInfoView = root.findViewById(R.id.product_info_view);
        productShowView = root.findViewById(R.id.product_show_view);
        productDialog = root.findViewById(R.id.product_dialog);
        productCartView = root.findViewById(R.id.product_cart_view);
        publicScreenView = root.findViewById(R.id.public_screen_view);
        bubbleContainer = root.findViewById(R.id.bubble_container);
        bubbleStub = root.findViewById(R.id.bubble_stub);
        bottomBar = root.findViewById(R.id.anchor_bottom_bar);
        bottomView = root.findViewById(R.id.live_page_bottom_view);
        bottomPanelLayout = root.findViewById(R.id.bottom_panel_layout);
        moreButton = root.findViewById(R.id.more_button);
        shareButton = root.findViewById(R.id.share_button);
        shareAnchorView = root.findViewById(R.id.share_anchor_view);
        h5ActionButton = root.findViewById(R.id.h5_action_button);
        moreMenuMask = root.findViewById(R.id.more_menu_mask);
        moreMenuView = root.findViewById(R.id.more_menu_view);
        overlayPanel = root.findViewById(R.id.overlay_panel);
        expandablePanel = root.findViewById(R.id.expandable_panel);
        liveEndView = root.findViewById(R.id.live_end_view);
        rnContainer = root.findViewById(R.id.rn_container);
        rnPopupContainer = root.findViewById(R.id.rn_popup_container);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityLiveStreamingAnchorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLiveStreamingAnchorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_live_streaming_anchor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityLiveStreamingAnchorBinding(root);
    }
}
