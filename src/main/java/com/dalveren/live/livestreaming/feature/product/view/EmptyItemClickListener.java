package com.dalveren.live.livestreaming.feature.product.view;

import android.view.View;

/** The product card's click listener after a bind: a click on the card does nothing. */
public final class EmptyItemClickListener implements View.OnClickListener {
    public static final EmptyItemClickListener INSTANCE = new EmptyItemClickListener();

    private EmptyItemClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
