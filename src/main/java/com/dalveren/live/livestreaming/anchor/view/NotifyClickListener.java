package com.dalveren.live.livestreaming.anchor.view;

import android.view.View;

import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/** A tap on the "notify followers" box once the quota is used up: it tells the host so. */
final class NotifyClickListener implements View.OnClickListener {
    private final LivePageBottomView view;
    private final int from;

    NotifyClickListener(LivePageBottomView view, int from) {
        this.view = view;
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShortToast(view.getContext(),
                ResourceUtils.getString(R.string.live_streaming_host_preview_notify_quota_used_up));
    }
}
