package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode;

/** A cube pager made in code, such as the full-screen tab's pager of the top tabs. */
public class CubePagerView extends CubePager {

    /** Whether the pager has its pages. */
    public boolean pagerReady;
    /** Whether the pager's tab is the one in front. */
    public boolean showing;
    public StreamingMode streamingMode = StreamingMode.IN_HOMEPAGE;
    public CubePagerCallback doubleColumnCallback;

    public CubePagerView(Context context) {
        super(context, null);
    }

    @Override
    public void createAdapter(FragmentManager fm, PagerController pagerController) {
        super.createAdapter(fm, pagerController);
        pagerReady = true;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setDoubleColumnCubePagerCallBack(CubePagerCallback callback) {
        this.doubleColumnCallback = callback;
    }
}
