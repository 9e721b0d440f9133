package com.dalveren.live.livestreaming.feature.product;

import android.view.View;

/** What a product card's owner does with it: hear its retry and close clicks, and show it loading. */
public interface ProductCardActions {

    void setRetryClickListener(View.OnClickListener clickListener);

    void setCloseClickListener(View.OnClickListener clickListener);

    void showLoading();
}
