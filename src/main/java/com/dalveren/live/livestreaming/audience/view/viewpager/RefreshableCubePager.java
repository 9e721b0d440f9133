package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cube pager whose container can load its rooms again: its page listener (a DefaultQueueListener)
 * names the container.
 */
public class RefreshableCubePager extends CubePager {

    public RefreshableCubePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the container's list again; with forceUpdate the pages are made again at once. */
    public void reload(boolean forceUpdate) {
        if (pageListener instanceof CubePagerAdapter.DefaultQueueListener) {
            ((CubePagerAdapter.DefaultQueueListener) pageListener).owner.refreshCurrentPage();
        }
        if (forceUpdate && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
