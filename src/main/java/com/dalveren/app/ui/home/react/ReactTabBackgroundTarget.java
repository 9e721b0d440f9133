/*
 * Image-loader target that shows a loaded drawable as the tab's background and can then attach the
 * prefetched me-page image.
 */
package com.dalveren.app.ui.home.react;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.app.react.prefetch.image.me.MeImagePrefetchToggle;
import com.dalveren.core.imageloader.target.SimpleTarget;

public class ReactTabBackgroundTarget extends SimpleTarget {
    public final RelativeLayout layout;
    public final View backgroundView;
    public final ReactTabView tabView;

    public ReactTabBackgroundTarget(ReactTabView tabView, RelativeLayout layout, View backgroundView) {
        this.tabView = tabView;
        this.layout = layout;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onResourceReady(Object drawable) {
        // If the layout, the background view or the drawable is missing, the whole result is
        // ignored and the background view keeps its current visibility.
        if (this.layout != null && this.backgroundView != null && drawable != null) {
            this.backgroundView.setVisibility(View.VISIBLE);
            // The resource is cast to Drawable, so any other type would throw here.
            this.layout.setBackground((Drawable) drawable);
            // Attaching the prefetch image happens only after the background is set, so the image
            // sits on a layout that already shows the loaded background.
            if (MeImagePrefetchToggle.INSTANCE.isEnabled()) {
                this.tabView.attachMePrefetchImage(this.tabView.mePrefetchContainer);
            }
        }
    }
}
