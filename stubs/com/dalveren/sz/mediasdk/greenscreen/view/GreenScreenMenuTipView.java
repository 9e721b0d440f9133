/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the tip over the green screen panel's menu bar. */
package com.dalveren.sz.mediasdk.greenscreen.view;

import android.content.Context;
import android.widget.FrameLayout;

public class GreenScreenMenuTipView extends FrameLayout {
    public GreenScreenMenuTipView(Context context) {
        super(context);
    }
}
