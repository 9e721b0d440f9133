package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.feature.product.view.EmptyStockLayout;
import com.dalveren.live.livestreaming.feature.product.view.ProductTimerTagView;
import com.dalveren.live.livestreaming.feature.product.view.optimization.view.PromotionPspLabelTimerView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The view binding of layout live_streaming_view_product_card_new, a merge into the new product
 * card (ProductCardNewView looks its views up and hands them in): sort badge, image, name, sold-out
 * mask, the two price tags, close icon and the loading and retry groups.
 */
public final class ProductCardNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Group dataGroup;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RoundedImageView ivProductItem;
    @NonNull
    public final Group loadingGroup;
    @NonNull
    public final Group loadingRetryGroup;
    @NonNull
    public final PromotionPspLabelTimerView pspStreamingPriceTag;
    @NonNull
    public final EmptyStockLayout rtProductItemEmptyStockMask;
    @NonNull
    public final RobotoTextView tvName;
    @NonNull
    public final LSRobotoTextView tvProductSort;
    @NonNull
    public final LSRobotoTextView tvRetry;
    @NonNull
    public final ProductTimerTagView tvStreamingPriceTag;

    public ProductCardNewBinding(@NonNull ConstraintLayout root, @NonNull Group dataGroup, @NonNull ImageView ivClose,
            @NonNull RoundedImageView ivProductItem, @NonNull Group loadingGroup, @NonNull Group loadingRetryGroup,
            @NonNull PromotionPspLabelTimerView pspStreamingPriceTag, @NonNull EmptyStockLayout rtProductItemEmptyStockMask,
            @NonNull RobotoTextView tvName, @NonNull LSRobotoTextView tvProductSort, @NonNull LSRobotoTextView tvRetry,
            @NonNull ProductTimerTagView tvStreamingPriceTag) {
        this.root = root;
        this.dataGroup = dataGroup;
        this.ivClose = ivClose;
        this.ivProductItem = ivProductItem;
        this.loadingGroup = loadingGroup;
        this.loadingRetryGroup = loadingRetryGroup;
        this.pspStreamingPriceTag = pspStreamingPriceTag;
        this.rtProductItemEmptyStockMask = rtProductItemEmptyStockMask;
        this.tvName = tvName;
        this.tvProductSort = tvProductSort;
        this.tvRetry = tvRetry;
        this.tvStreamingPriceTag = tvStreamingPriceTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
