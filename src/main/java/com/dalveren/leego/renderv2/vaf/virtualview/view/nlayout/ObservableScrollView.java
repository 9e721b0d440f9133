package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

/**
 * Source type passed to ScrollViewListener: a scroll view that tells one listener of its scrolling.
 */
public interface ObservableScrollView {

    void setScrollViewListener(ScrollViewListener scrollViewListener);
}
