/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the menu bar at the bottom of the green screen panel (its tabs). */
package com.dalveren.sz.mediasdk.live.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class SSZBottomBarMenuView extends FrameLayout {

    public interface Listener {
        void onMenuSelected(int index);
    }

    public Listener listener;

    public SSZBottomBarMenuView(Context context) {
        super(context);
    }
}
