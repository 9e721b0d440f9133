package com.dalveren.sz.mediasdk.ui.view.bottombar;

/** What the bottom bar of picked media tells its page. */
public interface OnBottomEventCallBack {
    void onMediaItemClick(MediaEditBottomBarEntity entity, int itemSelectIndex);

    default void onNextClick() {
    }

    default void onInformationClick() {
    }

    default void onOneClipShow() {
    }

    default void onPreviewClick() {
    }

    default void onFinishClick() {
    }

    default void onRemoveMediaItem(MediaEditBottomBarEntity entity, int itemSelectIndex) {
    }

    default void onOneClipClick() {
    }
}
