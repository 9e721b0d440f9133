package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.coin.AnchorCoinView;

/** A click on one of the host's views; which tells the view: 1 is the coin widget's claims text, which runs its action. */
public final class AnchorViewClickListener implements View.OnClickListener {

    private final View host;
    private final int which;

    public AnchorViewClickListener(View host, int which) {
        this.host = host;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 1:
                ((AnchorCoinView) host).clickListener.onAction();
                break;
            default:
                break;
        }
    }
}
