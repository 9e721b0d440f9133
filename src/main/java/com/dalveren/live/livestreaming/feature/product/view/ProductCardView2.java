package com.dalveren.live.livestreaming.feature.product.view;

import android.view.View;

import com.dalveren.live.livestreaming.feature.product.ProductCardActions;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

/** A product card that shows a bound product, besides what every product card's owner does with it. */
public interface ProductCardView2 extends ProductCardActions {

    void setItemClickListener(View.OnClickListener clickListener);

    void setTitleName(CharSequence name);

    void bindProduct(ProductInfoEntity info);

    void showLoadFailed();

    void setUpdateCardDataListener(ProductCardUpdateListener listener);
}
