package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalveren.live.livestreaming.feature.product.view.ProductTimerTagView;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The view binding of layout live_streaming_view_product_card, a merge into the product card: its
 * rank badge, image, name, price, sold-out mask, price tag, action buttons and loading views.
 */
public final class LiveStreamingViewProductCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvProductSort;
    @NonNull
    public final ImageView ivProductItem;
    @NonNull
    public final View rtProductItemEmptyStockMask;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final ProductTimerTagView tvStreamingPriceTag;
    @NonNull
    public final TextView tvAskHostOrShow;
    @NonNull
    public final TextView tvAskedOrShowing;
    @NonNull
    public final ImageView ivProductCardAddCart;
    @NonNull
    public final ImageView ivProductDpCard;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvRetry;
    @NonNull
    public final Group dataGroup;
    @NonNull
    public final Group loadingGroup;
    @NonNull
    public final Group loadingRetryGroup;

    private LiveStreamingViewProductCardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvProductSort = rootView.findViewById(R.id.tv_product_sort);
        this.ivProductItem = rootView.findViewById(R.id.iv_product_item);
        this.rtProductItemEmptyStockMask = rootView.findViewById(R.id.rt_product_item_empty_stock_mask);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.tvDiscount = rootView.findViewById(R.id.tv_discount);
        this.tvStreamingPriceTag = rootView.findViewById(R.id.tv_streaming_price_tag);
        this.tvAskHostOrShow = rootView.findViewById(R.id.tv_ask_host_or_show);
        this.tvAskedOrShowing = rootView.findViewById(R.id.tv_asked_or_showing);
        this.ivProductCardAddCart = rootView.findViewById(R.id.iv_product_card_add_cart);
        this.ivProductDpCard = rootView.findViewById(R.id.iv_product_dp_card);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.tvRetry = rootView.findViewById(R.id.tv_retry);
        this.dataGroup = rootView.findViewById(R.id.data_group);
        this.loadingGroup = rootView.findViewById(R.id.loading_group);
        this.loadingRetryGroup = rootView.findViewById(R.id.loading_retry_group);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The binding of the layout's views in the card they were inflated into. */
    @NonNull
    public static LiveStreamingViewProductCardBinding bind(@NonNull View rootView) {
        return new LiveStreamingViewProductCardBinding(rootView);
    }
}
