/*
 * Handles the end of SearchUploadView's background bitmap step on the UI thread. A faulted task is
 * logged and turns into the error dialog, a successful one starts the upload and shows the
 * thumbnail only when retryEnabled is set, and otherwise nothing happens.
 */
package com.dalveren.app.ui.image;

import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.domain.interactor.UploadInteractor;

import bolts.Continuation;
import bolts.Task;

public class SearchUploadContinuation implements Continuation<Object, Object> {
    public final SearchUploadView uploadView;

    public SearchUploadContinuation(SearchUploadView context) {
        this.uploadView = context;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (task.isFaulted()) {
            AppLogger.logError(task.getError());
            this.uploadView.showError();
        } else if (this.uploadView.retryEnabled) {
            this.uploadView.presenter.interactor.execute(new UploadInteractor.UploadRequest(this.uploadView.imageUri, true));
            this.uploadView.thumbnailImage.setVisibility(View.VISIBLE);
        }

        return null;
    }
}
