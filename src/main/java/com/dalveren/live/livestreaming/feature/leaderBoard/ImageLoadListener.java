package com.dalveren.live.livestreaming.feature.leaderBoard;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.drakeet.multitype.d;

import java.util.ArrayList;

/**
 * The campaign icon's load for the leaderboard entrance, which waits unseen for it: a loaded icon
 * (or the default one when the load fails) is shown, the entrance appears with its strip sweep,
 * and its listener hears of the change.
 */
final class ImageLoadListener implements d {
    private final LeaderBoardEntranceViewV2 view;
    private final ArrayList<Object> pendingLoads;

    ImageLoadListener(LeaderBoardEntranceViewV2 view, ArrayList<Object> pendingLoads) {
        this.view = view;
        this.pendingLoads = pendingLoads;
    }

    @Override
    public void a() {
    }

    @Override
    public void c(Object model, Object resource) {
        show(resource instanceof Drawable ? (Drawable) resource : null);
    }

    @Override
    public void e(Object model, Drawable errorDrawable) {
        show(null);
    }

    @Override
    public void g(Object model, Drawable placeholderDrawable) {
    }

    private void show(Drawable icon) {
        if (icon != null) {
            view.iconView.setImageDrawable(icon);
        } else {
            view.iconView.setImageResource(view.defaultIconRes);
        }
        view.setVisibility(View.VISIBLE);
        view.startStripAnimation();
        if (view.listener != null) {
            view.listener.onEntranceUpdate();
        }
    }
}
