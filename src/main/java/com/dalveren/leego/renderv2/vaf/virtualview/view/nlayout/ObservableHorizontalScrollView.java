/*
 * HorizontalScrollView that, after the platform handles a scroll change, passes the new and old
 * offsets to one ScrollViewListener. Only onScrollChanged is ever called on the listener in this
 * class.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.dalveren.sz.endpoint.Preconditions;

public class ObservableHorizontalScrollView extends HorizontalScrollView implements ObservableScrollView {

	 private ScrollViewListener scrollListener;

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Super runs first, so the listener sees the scroll position after the platform has
		// applied it.
		super.onScrollChanged(l, t, oldl, oldt);

		if (scrollListener != null) {
			if (scrollListener != null) {
				scrollListener.onScrollChanged(this, l, t, oldl, oldt);
			}
		}
	}

	public final ScrollViewListener getScrollListener() {
		return scrollListener;
	}

	/**
	 * Accepts null, which stops notifications.
	 */
	public final void setScrollListener(ScrollViewListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public final void setScrollViewListener(ScrollViewListener scrollViewListener) {
		// Unlike setScrollListener, this setter passes its argument through
		// Preconditions.checkNotNull before storing it.
		Preconditions.checkNotNull(scrollViewListener, "scrollViewListener");
		scrollListener = scrollViewListener;
	}
}
