package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.view.View;

import com.dalveren.live.livestreaming.NumberUtils;
import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastMsg;
import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastTransMsg;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** The toast's "show item" link: reports the click with the toast's item and closes the toast. */
public class StreamerToastItemClickListener implements View.OnClickListener {
    public final StreamerToastView toastView;
    public final StreamerToastMsg msg;
    public final StreamerToastTransMsg trans;

    public StreamerToastItemClickListener(StreamerToastView toastView, StreamerToastMsg msg, StreamerToastTransMsg trans) {
        this.toastView = toastView;
        this.msg = msg;
        this.trans = trans;
    }

    @Override
    public void onClick(View v) {
        Context context = toastView.getContext();
        JsonObject params = new JsonObject();
        params.addProperty("item_id", NumberUtils.safeToLong(msg.item_id));
        params.addProperty("shop_id", NumberUtils.safeToLong(msg.shop_id));
        params.addProperty("prompt_message", trans != null && trans.trans_idx != null ? trans.trans_idx : 0);
        StreamingTracker.track(context, "click", "prompt_toast", "", "show_item", params);
        toastView.dismiss();
    }
}
