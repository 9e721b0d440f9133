/*
 * Reports whether the implementing view is currently scrolling.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout;

public interface IGetScrolling {
    boolean isScrolling();
}
