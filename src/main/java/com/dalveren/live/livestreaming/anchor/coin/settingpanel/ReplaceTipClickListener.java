package com.dalveren.live.livestreaming.anchor.coin.settingpanel;

import android.view.View;

/** A click on a button of the live page's tips, by the action that it starts. */
public final class ReplaceTipClickListener implements View.OnClickListener {
    private final View tips;
    private final int action;

    public ReplaceTipClickListener(View tips, int action) {
        this.tips = tips;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                // the product replace tips' "got it" button
                tips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
