package com.dalveren.feeds.feedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee8.R;

/**
 * The view binding of layouts feeds_activity_edit_post and feeds_activity_edit_post_small: the
 * repost section (repost_container), which shows the rating reposted (repostRating).
 */
public final class EditPostLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RePostRatingContentBinding repost;
    @NonNull
    public final RePostRatingContentBinding repostRating;

    private EditPostLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.repost = RePostRatingContentBinding.bind(rootView.findViewById(R.id.repost_container));
        this.repostRating = repost;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditPostLayoutBinding bind(@NonNull View rootView) {
        return new EditPostLayoutBinding(rootView);
    }
}
