package com.dalveren.live.livestreaming.common.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/** The live pages' pull to refresh header: a spinner that turns while the pull goes on. */
public class RefreshHeaderView extends FrameLayout {

    public final ProgressBar progress;
    public RefreshState state = RefreshState.None;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        state = newState;
        if (newState == RefreshState.None) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Starts the spinner. */
    public void startAnimation(RefreshLayout layout, int height, int maxDragHeight) {
        progress.setVisibility(View.VISIBLE);
    }
}
