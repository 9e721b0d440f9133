/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what the beauty panel tells the app: shown and hidden. */
package com.dalveren.sz.mediasdk.live.pub.callback;

public interface BeautyPanelCallback {
    void onShow();

    void onHide();
}
