package com.dalveren.live.livestreaming.base.view;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.tw.dfpluginshopee7.R;

/**
 * A layout step of the live player container, run on the main thread. Step 1 puts its two player
 * places back to their first layout: the first place fills the container, centred, and the second
 * collapses to height 0.
 */
public final class ViewTask implements Runnable {

    private final View container;
    private final int step;

    public ViewTask(View container, int step) {
        this.container = container;
        this.step = step;
    }

    @Override
    public void run() {
        if (step != 1) {
            return;
        }
        View first = container.findViewById(R.id.first_player_layout);
        View second = container.findViewById(R.id.second_player_layout);
        if (second != null && second.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) second.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = 0;
            second.setLayoutParams(params);
        }
        if (first != null && first.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) first.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            first.setLayoutParams(params);
        }
    }
}
