package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.ktx.DimenUtils;

/** The gap below each voucher of the list. */
public class VoucherItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = (int) DimenUtils.dp2px(8.0F);
    }
}
