/*
 * Callback contract: scroll position changes from ObservableScrollView, plus a finger-lift
 * notification.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.scrollview;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldX, int oldY);

    void onFingerUp();
}
