/*
 * Builds a full-screen media viewer on top of ImageViewerView that inflates its own layout once
 * and wires its views through an AndroidAnnotations notifier. The constructor installs this view's
 * notifier only while registering itself, then restores the previous one, so onViewChanged fires
 * when onFinishInflate inflates the layout. If the media list is empty, onViewChanged finishes the
 * activity. Otherwise it registers lifecycle and tracking, attaches the presenter, and sets up the
 * pager, indicator and back button.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.app.util.ListUtils;
import com.dalveren.tw.R;

import java.util.List;

public final class ImageBrowserView extends ImageViewerView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ImageBrowserView(Context context, List<MediaData> list, boolean isLocal, int startIndex, boolean editable, int tint, boolean showTitle, boolean autoPlay) {
        super(context, list, isLocal, startIndex, editable, tint, showTitle, autoPlay);
        // The previous notifier is kept so it can be restored at the end of the constructor, which
        // leaves other views' registration unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.notifier);
        Resources resources = getContext().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources.getDimensionPixelSize(R.dimen.dp16);
        resources.getDimensionPixelSize(R.dimen.dp8);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.browserView = (GImageBrowserView) hasViews.internalFindViewById(R.id.browser);
        this.backButton = (ImageButton) hasViews.internalFindViewById(R.id.back_button);
        this.pageIndicator = (PageIndicatorView) hasViews.internalFindViewById(R.id.page_indicator);
        ImageButton imageButton = this.backButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageBrowserView.this.finishWithResult();
                }
            });
        }
        boolean finished = false;
        // A null or empty list ends the activity and skips all setup below, including attaching
        // the presenter.
        if (ListUtils.isEmpty(this.mediaList)) {
            this.activity.finish();
            finished = true;
        }
        if (!finished) {
            this.lifecycleObserverHolder.register(this);
            this.imageTrackingHelper.register(this.presenter);
            this.presenter.attachView(this);
            // Clamps startIndex into the list: with 3 items, 7 becomes 2 and -1 becomes 0.
            this.startIndex = Math.max(0, Math.min(this.startIndex, this.mediaList.size() - 1));
            // Opaque black background (0xFF000000).
            this.browserView.setBackgroundColor(-16777216);
            this.browserView.setAdapter(new ImagePagerAdapter());
            this.browserView.reloadData();
            this.browserView.setSelectedIndex(this.startIndex);
            // Turns autoPlay on when the starting item is a video; this code never turns it off.
            if (!ListUtils.isEmpty(this.mediaList) && this.startIndex >= 0 && this.startIndex < this.mediaList.size() && this.mediaList.get(this.startIndex).isVideo()) {
                this.autoPlay = true;
            }
            int count = ListUtils.isEmpty(this.mediaList) ? 0 : this.mediaList.size();
            this.pageIndicator.setIndicators(count);
            this.pageIndicator.setIndicatorSelected(this.startIndex, true);
            // 0 and 8 are View.VISIBLE and View.GONE, so the indicator shows only when there are
            // two or more items.
            this.pageIndicator.setVisibility(count > 1 ? 0 : 8);
            // displayMode serves as the tint; 0 means the back button gets no color filter.
            int tintColor = this.displayMode;
            if (tintColor != 0) {
                this.backButton.setColorFilter(tintColor);
            }
            ImageViewerPresenter imageViewerPresenter = this.presenter;
            List<MediaData> list = imageViewerPresenter.mediaList;
            // Only the presenter's first item has its info loaded, with a video or image tracker
            // chosen by its type.
            if (list != null && !list.isEmpty()) {
                MediaData mediaData = imageViewerPresenter.mediaList.get(0);
                if (mediaData.isVideo()) {
                    imageViewerPresenter.mediaHandler.loadVideoInfo(mediaData, new VideoThumbnailTracker(imageViewerPresenter.imageTracking));
                } else {
                    imageViewerPresenter.mediaHandler.loadVideoInfo(mediaData, new ImageThumbnailTracker(imageViewerPresenter));
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes inflation and the view-changed notification happen once, even if
        // onFinishInflate is called again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.image_browser_layout, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
