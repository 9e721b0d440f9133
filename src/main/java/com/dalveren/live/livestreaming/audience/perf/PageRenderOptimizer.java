package com.dalveren.live.livestreaming.audience.perf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.live.livestreaming.audience.view.viewpager.CubePager;
import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.live.livestreaming.audience.view.viewpager.PagerController;

/**
 * Keeps the pager from drawing pages that can't be seen: once a swipe has settled, only the page
 * in front stays visible; a new swipe shows the others again.
 */
public final class PageRenderOptimizer implements ViewPager.OnPageChangeListener {

    public final CubePager pager;

    public PageRenderOptimizer(CubePager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        PagerController controller = pager.pagerController;
        if (controller == null) {
            return;
        }
        for (int i = 0; i < controller.pageArray.size(); i++) {
            CubePageItem page = controller.pageArray.valueAt(i);
            View view = page instanceof Fragment ? ((Fragment) page).getView() : null;
            if (view != null) {
                boolean shown = state != ViewPager.SCROLL_STATE_IDLE
                        || controller.pageArray.keyAt(i) == pager.getCurrentItem();
                view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
