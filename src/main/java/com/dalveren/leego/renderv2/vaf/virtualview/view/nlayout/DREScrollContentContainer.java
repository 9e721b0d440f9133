/*
 * FrameLayout that holds a DREFlexbox node and takes its size from the node's Yoga content bounds,
 * not from its children or the measure specs. It lays out nothing itself and attaches a
 * ClickHelper when a node is set.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.leego.renderv2.vaf.virtualview.container.ClickHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;

public class DREScrollContentContainer extends FrameLayout implements IContainer<DREViewBase> {

	private static final String TAG = "VV-DREScrollContentContainer";
	public DREFlexbox mVirtualView;

	public DREScrollContentContainer(Context context) {
		super(context);
	}

	@Override
	public DREViewBase getVirtualView() {
		return mVirtualView;
	}

	@Override
	public void setVirtualView(DREViewBase view) {
		if(null != view) {
			// Any non-null node must be a DREFlexbox, or the cast throws; null leaves the current
			// node in place.
			mVirtualView = (DREFlexbox) view;
			new ClickHelper(this);
		}
	}

	@Override
	public int getType() {
		return -1;
	}

	@Override
	public View getHolderView() {
		return this;
	}

	@Override
	public void attachViews() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public boolean checkAndRebindImpression(ImpressionTarget target){
		// Requires setVirtualView to have run; the result is always false.
		mVirtualView.checkAndRebindImpression(target);
		return false;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: content bounds (0,0,900,200) give a measured size of 900x200 whatever the
		// parent's specs.
		Rect rect = mVirtualView.getYogaContentBounds();
		setMeasuredDimension(rect.right - rect.left, rect.bottom - rect.top);
	}
}
