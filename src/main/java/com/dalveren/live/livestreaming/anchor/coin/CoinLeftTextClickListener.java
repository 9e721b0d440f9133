package com.dalveren.live.livestreaming.anchor.coin;

import android.view.View;

/** A click on the coin widget's claims-left text runs the widget's action, as its claims text does. */
public final class CoinLeftTextClickListener implements View.OnClickListener {

    private final AnchorCoinView view;

    public CoinLeftTextClickListener(AnchorCoinView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.clickListener.onAction();
    }
}
