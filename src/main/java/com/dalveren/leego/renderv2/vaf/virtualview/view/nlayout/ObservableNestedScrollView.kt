/*
 * Extends NestedScrollView to forward each scroll change to an optional ScrollViewListener.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

open class ObservableNestedScrollView : NestedScrollView, ObservableScrollView {

    var scrollListener: ScrollViewListener? = null
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)

        // The property is copied to a local so the null check and the call use the same value.
        val scrollListener = this.scrollListener
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY)
        }
    }

    /**
     * This is final and assigns the same property that scrollListener exposes, so either route
     * replaces the current listener.
     */
    final override fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        scrollListener = scrollViewListener
    }
}
