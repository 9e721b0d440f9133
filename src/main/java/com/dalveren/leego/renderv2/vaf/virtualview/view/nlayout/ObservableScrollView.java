package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

/**
 * Source type passed to ScrollViewListener; it declares no methods.
 */
public interface ObservableScrollView {
}
