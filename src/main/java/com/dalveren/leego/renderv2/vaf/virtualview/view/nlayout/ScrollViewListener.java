/*
 * Receives scroll offsets, new and old, and finger-up notifications from an ObservableScrollView.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

public interface ScrollViewListener {

    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);

    public void onFingerUp();
}
