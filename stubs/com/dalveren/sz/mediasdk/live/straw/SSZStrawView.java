/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the colour picker (straw) of the manual cut, kept inside a safe area. */
package com.dalveren.sz.mediasdk.live.straw;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class SSZStrawView extends View {
    public final RectF safeArea = new RectF();

    public SSZStrawView(Context context) {
        super(context);
    }

    public void setSafeAreaRect(RectF rect) {
        if (rect != null) {
            safeArea.set(rect);
        }
    }
}
