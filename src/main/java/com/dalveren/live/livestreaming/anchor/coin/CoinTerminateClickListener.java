package com.dalveren.live.livestreaming.anchor.coin;

import android.view.View;

/** A click on the coin widget's terminated text; which tells the text: 0 is the terminated text, which runs the widget's action. */
public final class CoinTerminateClickListener implements View.OnClickListener {

    private final AnchorCoinView view;
    private final int which;

    public CoinTerminateClickListener(AnchorCoinView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            view.clickListener.onAction();
        }
    }
}
