package com.dalveren.live.livestreaming.feature.luckydraw;

import android.view.View;

/** A view that shows the lucky draw of the live room: its state, countdown, draw type and counts. */
public interface LuckyDrawView {

    View getView();

    void onRefreshView(LuckyDrawState state);

    void onCountDown(String countDown);

    void onGetDrawType(int drawType);

    void setCounts(long playCount, long leftCount);
}
