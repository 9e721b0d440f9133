package com.dalveren.feeds.feedlibrary.databinding;

import android.widget.FrameLayout;

/**
 * The view binding of layouts feeds_activity_schedule_edit_post and its small form: the picker's
 * container, the bottom area, the preview and the rating that the post reposts.
 */
public final class FeedsActivityScheduleEditPostBinding {
    public final FrameLayout dataPicker;
    public final FrameLayout flBottomClick;
    public final FrameLayout flBottomFrame;
    public final FrameLayout previewContainer;
    public final RePostRatingContentBinding repostPreview;

    public FeedsActivityScheduleEditPostBinding(FrameLayout dataPicker, FrameLayout flBottomClick,
            FrameLayout flBottomFrame, FrameLayout previewContainer, RePostRatingContentBinding repostPreview) {
        this.dataPicker = dataPicker;
        this.flBottomClick = flBottomClick;
        this.flBottomFrame = flBottomFrame;
        this.previewContainer = previewContainer;
        this.repostPreview = repostPreview;
    }
}
