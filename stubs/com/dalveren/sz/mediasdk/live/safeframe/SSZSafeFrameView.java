/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the frame showing where the camera's picture sits. */
package com.dalveren.sz.mediasdk.live.safeframe;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class SSZSafeFrameView extends View {
    public final RectF containerLocation = new RectF();

    public SSZSafeFrameView(Context context) {
        super(context);
    }

    public void setContainerLocation(RectF rect) {
        if (rect != null) {
            containerLocation.set(rect);
        }
    }
}
