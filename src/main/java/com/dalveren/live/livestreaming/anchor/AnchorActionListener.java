package com.dalveren.live.livestreaming.anchor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A click on the host's info header, by its action: 1 is the end button, which asks the screen to
 * leave the live as its back key does.
 */
public final class AnchorActionListener implements View.OnClickListener {
    private final View host;
    private final int action;

    public AnchorActionListener(View host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Context context = host.getContext();
        if (action == 1 && context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
