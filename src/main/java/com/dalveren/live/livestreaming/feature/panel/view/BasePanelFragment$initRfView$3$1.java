/*
 * Linear layout manager bound to one BasePanelFragment. It lets the fragment's panel mode and the
 * screen orientation decide whether vertical scrolling is allowed. After each layout pass it sends
 * label tracking data for every attached child back to that fragment.
 */
package com.dalveren.live.livestreaming.feature.panel.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.common.expose.ExposeLinearLayoutManager;
import com.dalveren.live.livestreaming.feature.product.view.ProductCardView;
import com.dalveren.live.livestreaming.util.ActivityUtils;

public final class BasePanelFragment$initRfView$3$1 extends ExposeLinearLayoutManager {

    /**
     * Read on each scroll check and layout pass, so it must be the fragment whose binding owns the
     * recycler view being laid out.
     */
    public final BasePanelFragment fragment;

    @Override
    public boolean canScrollVertically() {
        BasePanelFragment panelFragment = fragment;
        // Any mode other than these four always scrolls; for example mode 512 with an orientation
        // of 2 returns false, and mode 128 returns true whatever the orientation.
        int panelMode = panelFragment.panelMode;
        // These panel modes only scroll vertically when the orientation is 1
        return (panelMode != 256 && panelMode != 512 && panelMode != 768 && panelMode != 1024)
                || ActivityUtils.getOrientation(panelFragment.getContext()) == 1;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int childCount = fragment.getBinding().recyclerView.getChildCount();
        // The index is the child's position among currently attached views, not its adapter
        // position; a child that is not a ProductCardView still produces a call with null data for
        // its index.
        for (int i = 0; i < childCount; i++) {
            View childAt = fragment.getBinding().recyclerView.getChildAt(i);
            BasePanelFragment panelFragment = fragment;
            ProductCardView cardView = childAt instanceof ProductCardView ? (ProductCardView) childAt : null;
            panelFragment.updateLabelTrackData(i, cardView != null ? cardView.getLabelTrackData() : null);
        }
    }

    public BasePanelFragment$initRfView$3$1(Context context, BasePanelFragment fragment) {
        super(context);
        this.fragment = fragment;
    }
}
