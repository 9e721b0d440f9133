package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.OnBottomEventCallBack;

/** A tap on a picked medium in the template preview's bottom bar marks its cell. */
final class BottomEventCallback implements OnBottomEventCallBack {
    private final SSZMediaTemplatePreviewActivity activity;

    BottomEventCallback(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaItemClick(MediaEditBottomBarEntity entity, int itemSelectIndex) {
        activity.bottomBarView.selectItem(itemSelectIndex);
        activity.currentPageIndex = itemSelectIndex;
    }
}
