/*
 * Image loader downgrade handler that rewrites image URLs through the shared ImageRescaleHelper
 * singleton.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;

import com.dalveren.app.util.imagerescale.ImageRescaleHelper;
import com.dalveren.core.context.AppContext;
import com.dalveren.core.imageloader.mms.DowngradeFileExtensionHandler;

public final class ImageRescaleWebPHandler implements DowngradeFileExtensionHandler {

    public ImageRescaleWebPHandler(ImageRescaleHelper imageRescaleHelper) {}

    @Override
    public final String removeWebPExtBasedOnConfig(String url, Context context, AppContext appContext) {
        // Passes the URL and both contexts unchanged and returns whatever convertUrlIfEnabled
        // produces.
        return ImageRescaleHelper.INSTANCE.convertUrlIfEnabled(url, context, appContext);
    }
}
