package com.dalveren.sz.mediasdk.ui.view.bottombar;

/** What the bottom bar of picked media tells its page. */
public interface OnBottomEventCallBack {
    void onMediaItemClick(MediaEditBottomBarEntity entity, int itemSelectIndex);
}
