/*
 * A horizontal scroll view that passes each scroll offset change on to one optional
 * ScrollViewListener. The base class handles the change first, and then the listener gets the view
 * with the new and old offsets.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.dalveren.sz.endpoint.Preconditions;

public class ObservableScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }


    /**
     * 滚动监听
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, only the base class handles the change.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }


    public final ScrollViewListener getScrollListener() {
        return this.scrollListener;
    }

    /**
     * Accepts null, which turns notification off; setScrollViewListener instead runs its argument
     * through checkParameterNotNull first.
     */
    public final void setScrollListener(ScrollViewListener s) {
        this.scrollListener = s;
    }

    public final void setScrollViewListener(ScrollViewListener scrollViewListener) {
        Preconditions.checkParameterNotNull(scrollViewListener, "scrollViewListener");
        this.scrollListener = scrollViewListener;
    }
}
