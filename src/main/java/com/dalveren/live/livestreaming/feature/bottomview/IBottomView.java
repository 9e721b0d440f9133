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

    void onGiftClick();

    void onLikeClick();

    void onCartClick();

    void onFollowClick();

    /** The older beauty-skin panel, used when the media SDK is off. */
    void onBeautySkinClick();

    void onCoStreamClick();

    void onAudioCallClick();

    void onIntroRequestClick();

    /** The preview's more menu. */
    void onMoreClick();

    /** A lucky draw type chosen in the type panel. */
    void onLuckyDrawTypeSelected(int type);

    /** The item list of a panel (all tools, more menu) changed. */
    void onBottomItemsChanged();
}
