package com.dalveren.live.livestreaming.anchor.coin;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.option.OptionSelectButton;
import com.dalveren.live.livestreaming.feature.product.clip.ClipErrorPageActivity;

/** A click on an option of the coin and polling panels, or on a live screen's button, by the action that it starts. */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object target;
    private final int action;

    public IndexedClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 2:
                // an option button: toggles it and tells its listener
                OptionSelectButton.performToggle((OptionSelectButton) target);
                break;
            case 3:
                // the close button of the clip error page
                ((ClipErrorPageActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
