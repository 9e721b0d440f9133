/*
 * Extends ImageBrowserView to wire in its child views and then start the media browser. The
 * constructor registers this view with its own notifier. onFinishInflate inflates the layout once
 * and fires that notifier, which calls onViewChanged. onViewChanged binds the views, finishes the
 * activity for an empty media list, and otherwise attaches the presenter, sets up the pager and
 * indicator, and saves the presenter's first media item with a view-tracking callback.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import com.dalveren.app.util.CollectionUtils;
import com.dalveren.tw.R;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageBrowserView_ extends ImageBrowserView
    implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    public boolean viewsInjected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public ImageBrowserView_(
        Context context, List<MediaData> mediaList, boolean allowSave, int startIndex,
        boolean isMuted, int backTint, boolean showSaveButton, boolean editMode
    ) {
        super(
            context, mediaList, allowSave, startIndex, isMuted, backTint, showSaveButton, editMode
        );
        // Swapping in viewInjector makes the static register call below attach this view to
        // viewInjector. The previous notifier is restored at the end so outer registrations are
        // not disturbed.
        OnViewChangedNotifier previous =
            OnViewChangedNotifier.replaceNotifier(viewInjector);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources_.getDimensionPixelSize(R.dimen.dp16);
        resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onFinishInflate() {
        if (!viewsInjected) {
            viewsInjected = true;
            inflate(getContext(), R.layout.image_browser_layout, this);
            // Child views exist only after inflate, so firing the notifier here is what lets
            // onViewChanged find them.
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        browser = finder.internalFindViewById(R.id.browser);
        backButton = finder.internalFindViewById(R.id.back_button);
        pageIndicator = finder.internalFindViewById(R.id.page_indicator);
        boolean needFinish = false;
        View viewById_backButton = backButton;
        if (viewById_backButton != null) {
            viewById_backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageBrowserView_.this.finishWithResult();
                }
            });
        }
        // For an empty list the activity is finished and all setup below is skipped, so the
        // presenter is never attached.
        if (CollectionUtils.isEmpty(mediaList)) {
            activity.finish();
            needFinish = true;
        }
        if (!needFinish) {
            activityLifecycle.lifecycle.a(this);
            mediaDataManager.registerPresenter(presenter);
            presenter.attachView(this);
            // Clamps into 0 to size−1. For example, with 3 items, 5 becomes min(5, 2) = 2, and −1
            // becomes max(0, −1) = 0.
            startIndex = Math.max(0, Math.min(startIndex, mediaList.size() - 1));
            browser.setBackgroundColor(Color.BLACK);
            browser.setAdapter(new ViewerAdapter());
            browser.refresh();
            browser.setSelectedIndex(startIndex);

            if (!CollectionUtils.isEmpty(mediaList) && startIndex >= 0 && startIndex < mediaList.size()
                && mediaList.get(startIndex).isVideo()) {
                startsOnVideo = true;
            }

            int pages = CollectionUtils.isEmpty(mediaList) ? 0 : mediaList.size();
            pageIndicator.setIndicators(pages);
            pageIndicator.setCurrentPage(startIndex, true);
            // The page indicator is shown only with two or more pages; a single item hides it.
            pageIndicator.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);

            // 0 means no tint, so the back button keeps its default colours.
            if (backTint != 0) {
                backButton.setColorFilter(backTint);
            }
            ImageBrowserPresenter innerPresenter = presenter;
            // This local shadows the field and reads the presenter's own list. From here on,
            // mediaList refers to the presenter's copy, not the view's.
            List<MediaData> mediaList = innerPresenter.mediaList;
            if (mediaList != null && !mediaList.isEmpty()) {
                MediaData data = mediaList.get(0);
                // A video goes to the tracker's video-view method and anything else to the
                // presenter's image-view method. Both are passed to the saver as the callback for
                // this first item.
                if (data.isVideo()) {
                    innerPresenter.saver.save(
                        data, innerPresenter.tracker::trackVideoView
                    );
                }
                else {
                    innerPresenter.saver.save(
                        data, innerPresenter::trackImageView
                    );
                }
            }
        }
    }
}
