package com.dalveren.live.livestreaming.feature.bottomview;

/** What the host's bottom bar does when one of its entrances is tapped. */
public interface IBottomView {

    /** The item bag (the products of the stream). */
    void onProductClick();

    void onCoinClick();

    void onCameraClick();

    void onGreenScreenClick();

    void onBeautifyClick();

    void onMagicClick();

    void onStickerClick();

    void onFilterClick();

    void onMirrorClick();

    void onModeratorClick();

    void onBlockKeywordsClick();

    void onPromoteClick();

    void onIncentiveClick();

    void onLiveQualityClick();

    void onCommentClick();

    void onVoucherClick();

    void onAuctionClick();

    void onPollingClick();

    void onLuckyDrawClick();

    void onShareClick();

    /** The more menu and the all-tools panel. */
    void onAllClick();
}
