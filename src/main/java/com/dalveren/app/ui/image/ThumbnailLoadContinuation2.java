/*
 * Loads the upload preview once the image-size task finishes. A failure is logged and shown as an
 * error; otherwise the image is loaded as a bitmap into the view's imageTarget.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.manager.ImageFileManager;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;

import bolts.Continuation;
import bolts.Task;

public class ThumbnailLoadContinuation2 implements Continuation<ImageFileManager.ImageSize, Object> {
    public final SearchUploadView searchView;

    public ThumbnailLoadContinuation2(SearchUploadView searchUploadView) {
        this.searchView = searchUploadView;
    }

    @Override
    public Object then(Task<ImageFileManager.ImageSize> task) throws Exception {
        if (task.isFaulted()) {
            AppLogger.error(task.getError());
            this.searchView.showError();
        } else {
            SearchUploadView searchUploadView = this.searchView;
            // With autoSearch, the bitmap is sized to the full screen and center-cropped, and the
            // measured size is not used.
            if (searchUploadView.autoSearch) {
                ((RequestBuilder) ((RequestBuilder) ImageLoaderHolder.INSTANCE.getImageLoader().with(searchUploadView.getContext()).asBitmap().load(Uri.parse(this.searchView.imageUri)).override(ResourceUtils.getScreenWidth(), ResourceUtils.getScreenHeight())).centerCrop()).into(this.searchView.imageTarget);
                return null;
            }
            ImageFileManager.ImageSize size = task.getResult();
            // Otherwise the height follows the image's aspect ratio at screen width: a 1000x1500
            // image on a screen 1080 pixels wide gives a ratio of 1.5 and a 1080x1620 request.
            double doubleValue = Double.valueOf(size.height).doubleValue() / size.width;
            int screenWidth = ResourceUtils.getScreenWidth();
            ((RequestBuilder) ImageLoaderHolder.INSTANCE.getImageLoader().with(this.searchView.getContext()).asBitmap().load(Uri.parse(this.searchView.imageUri)).override(screenWidth, (int) (screenWidth * doubleValue))).into(this.searchView.imageTarget);
        }
        return null;
    }
}
