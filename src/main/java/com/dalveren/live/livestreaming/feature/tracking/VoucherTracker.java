package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;
import android.util.Log;

import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;

/** Tracks the vouchers the host shows in the room, written to Android's log. */
public final class VoucherTracker {

    private VoucherTracker() {
    }

    /** A voucher was shown from the voucher panel; shown tells whether the room could show it. */
    public static void trackVoucherShow(Context context, long promotionId, String voucherCode, int isShop,
            boolean shown, VoucherEntity voucher, int position) {
        Log.i(StreamingTracker.TAG, "click streamer_streaming_room/voucher_show promotion=" + promotionId
                + " code=" + voucherCode + " is_shop=" + isShop + " shown=" + shown + " position=" + position);
    }
}
