package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The page shown when the host's stream has ended; its button runs the finish action. */
public class LiveEndView extends FrameLayout {
    public Runnable finishAction;

    public LiveEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (finishAction != null) {
                finishAction.run();
            }
        });
    }

    public void setOnFinishAction(Runnable action) {
        finishAction = action;
    }
}
