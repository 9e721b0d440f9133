package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout live_streaming_layout_empty_stock: the sold-out mask's box and its text. */
public final class EmptyStockLayoutBinding {
    public final View container;
    public final TextView tvEmptyStock;

    public EmptyStockLayoutBinding(View root) {
        container = root.findViewById(R.id.empty_stock_container);
        tvEmptyStock = root.findViewById(R.id.tv_empty_stock);
    }
}
