/*
 * Image picker filter that accepts a gallery item only when both its width and height reach fixed
 * minimums. When it rejects an item, it supplies an error text formatted with those two minimums.
 */
package com.dalveren.app.imagepicker.addon;

import com.dalveren.app.commonbiz.baseutils.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.commonbiz.baseutils.util.ImageFilterUtils;
import com.dalveren.tw.R;

public final class ResolutionFilter implements ImageFilterUtils.ImageFilter {
    public final int minWidth;
    public final int minHeight;

    public ResolutionFilter(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public String getErrorMessage() {
        return com.ixtefen.android.appkit.tools.ResourceHelper.getFormattedString(R.string.error_image_resolution, this.minWidth, minHeight);
    }

    @Override
    public boolean accept(GalleryItemInfo image) {
        // Items without known dimensions are let through
        return (image.getWidth() >= this.minWidth && image.getHeight() >= this.minHeight) || (image.getWidth() == 0 && image.getHeight() == 0);
    }
}
