/*
 * Vertical FixLinearLayoutManager whose smooth scrolls all reuse the one public smoothScroller
 * instance instead of creating a new scroller per call.
 */
package com.dalveren.live.livestreaming.feature.danmaku.scroll;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.fix.FixLinearLayoutManager;

public class DanmakuLayoutManager extends FixLinearLayoutManager {

    public DanmakuSmoothScroller smoothScroller;

    public DanmakuLayoutManager(Context context) {
        super(context, VERTICAL);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // smoothScroller must be assigned before this is called; the shared instance is retargeted
        // and restarted each time.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
