/*
 * Wraps the cube pager in a frame layout that acts only while the audience activity is in
 * full-screen streaming mode. In that mode it becomes the pager's refresh listener, moves the
 * pull-to-refresh header with the drag and starts a refresh through the activity's current session
 * manager. Each full-screen check asks the activity again instead of caching the mode.
 */
package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.audience.perf.PerfHelper;
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;
import com.dalveren.live.livestreaming.common.view.pullrefresh.RefreshHeaderView;
import com.dalveren.live.livestreaming.feature.lptab.api.SessionManager;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ActivityUtils;

public class RefreshViewPagerContainer extends FrameLayout
        implements BaseCubePager.OnRefreshListener {

    public static final int DEFAULT_STATE = 0;

    public RefreshHeaderView refreshLayout;
    /**
     * Offset that keeps the header above the drag point. For example, at density 1 it is 70px, so
     * a drag of 100 puts the header at 30 and a drag of 0 puts it at -70.
     */
    public int refreshOffsetPx = (int) DimenUtils.dpToPx(70.0f);

    public RefreshViewPagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STATE);
    }

    public RefreshViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registers with the performance helper using a callback that returns true for every
        // report.
        PerfHelper
                .instance
                .register(context, report -> true);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Outside full-screen mode nothing is attached at inflation; setRefreshListener can attach
        // the listener explicitly later.
        if (!isFullScreenMode()) {
            return;
        }

        int childCount = getChildCount();
        // Only the first CubePager child gets the listener; the loop stops there.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof CubePager) {
                CubePager cubePager = (CubePager) child;
                cubePager.setOnRefreshListener(this);
                break;
            }
        }
    }

    public void setRefreshListener(CubePager cubePager) {
        if (cubePager != null) {
            cubePager.setOnRefreshListener(this);
        }
    }

    public final boolean isFullScreenMode() {
        AudienceRoomActivity activity = ActivityUtils.getAudienceActivity(getContext());
        return activity != null && activity.isStreamingMode(StreamingMode.FULL_SCREEN_MODE);
    }

    public final void updateRefreshPosition(float paramfloat) {
        if (!isFullScreenMode()) {
            return;
        }

        if (refreshLayout != null) {
            refreshLayout.setTranslationY(paramfloat - refreshOffsetPx);
        }
    }

    public final boolean triggerRefresh() {
        AudienceRoomActivity activity = ActivityUtils.getAudienceActivity(getContext());
        // Returns false without touching the header when the mode is not full screen, no audience
        // activity is found, or no header is set.
        if (!isFullScreenMode() || activity == null || refreshLayout == null) {
            return false;
        }

        SessionManager sessionManager = activity.getCurrentSessionManager();
        if (sessionManager == null) {
            return false;
        }

        // The header is moved into the pull-down state and its animation starts before the refresh
        // is requested. The result is whatever the session manager's refresh returns.
        refreshLayout.onStateChanged(null, RefreshState.None,
                RefreshState.PullDownToRefresh);
        refreshLayout.startAnimation(null, DEFAULT_STATE, DEFAULT_STATE);
        return sessionManager.refresh();
    }
}
