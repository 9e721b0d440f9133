/*
 * Handles the end of a background task for a search preview view. On failure it logs the error and
 * calls showError on the owner. For a local search it starts an upload of the owner's bigImageUri
 * through the presenter's interactor and shows a progress indicator, pinned to the bottom centre,
 * in place of the bound preview. Otherwise, when cropping is on and a bound rectangle exists, it
 * resizes the layout and refreshes the bound preview after each layout pass.
 */
package com.dalveren.app.ui.image;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.app.domain.interactor.UploadInteractor;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.tw.R;

public class ImageSearchContinuation implements Continuation<Object, Object> {

  /**
   * The preview view whose fields this continuation reads and changes; it is fixed at
   * construction.
   */
  public final SearchPreviewView owner;

  public ImageSearchContinuation(SearchPreviewView searchPreviewView) {
    this.owner = searchPreviewView;
  }

  @Override
  public Object then(Task<Object> task) {
    // When the task faulted, its error is logged and no other branch runs.
    if (task.isFaulted()) {
      AppLogger.logException(task.getError());
      // showError runs only on failure; the local-search and crop branches are skipped in that
      // case.
      this.owner.showError();
    } else if (this.owner.isLocalSearch) {
      BaseInteractor interactor = owner.presenter.interactor;
      // The second argument of UploadRequest is false.
      interactor.execute(new UploadInteractor.UploadRequest(owner.bigImageUri, false));
      // The indicator is created only when the owner has none yet; the styling below runs in
      // either case.
      if (owner.progressIndicator == null) {
        owner.progressIndicator = new CircularProgressIndicator(owner.getContext(), null);
      }
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      // The bottom margin is twice the screen spacing unit, which lifts the indicator off the
      // bottom edge.
      layoutParams.bottomMargin = 2 * ScreenDimens.spacing;
      owner.progressIndicator.setLayoutParams(layoutParams);
      owner.progressIndicator.setIndicatorSize(ScreenDimens.LOADING_SIZE);
      owner.progressIndicator.setIndicatorColor(ResourceUtils.getColor(R.color.white));
      owner.progressIndicator.setTrackColor(ResourceUtils.getColor(R.color.white15));
      owner.progressIndicator.setTrackThickness(ScreenDimens.TRACK_THICKNESS);
      owner.addView(owner.progressIndicator);

      // While the upload runs, the loading icon is visible and the bound preview is removed from
      // layout.
      owner.loadingIcon.setVisibility(View.VISIBLE);
      owner.boundPreview.setVisibility(View.GONE);
    } else if (this.owner.cropEnabled && this.owner.boundRect != null) {
      owner.updateLayoutHeight();
      // The listener calls updateBoundPreview on each later layout pass of boundPreview, so the
      // bound preview follows that view's size and position.
      owner.boundPreview
          .addOnLayoutChangeListener(
              new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                  AppLogger.debug("image-search onLayoutChange top %d", top);
                  SearchPreviewView.updateBoundPreview(owner);
                }
              });
    }
    // The result is always null, so a task chained after this one gets no value.
    return null;
  }
}
