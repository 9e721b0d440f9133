package com.dalveren.feeds.feedlibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.feeds.feedlibrary.view.widget.StarRatingBar;
import com.dalveren.tw.dfpluginshopee8.R;

/** The view binding of layout feeds_layout_repost_rating: the rating that a post reposts. */
public final class RePostRatingContentBinding implements ViewBinding {
    @NonNull
    public final View container;
    public final TextView tvUsername;
    public final TextView tvComment;
    public final View divider;
    public final ImageView ivCover;
    public final ImageView ivCoverPlay;
    public final StarRatingBar starRating;

    private RePostRatingContentBinding(@NonNull View rootView) {
        this.container = rootView;
        this.tvUsername = rootView.findViewById(R.id.tv_username);
        this.tvComment = rootView.findViewById(R.id.tv_comment);
        this.divider = rootView.findViewById(R.id.divider);
        this.ivCover = rootView.findViewById(R.id.iv_cover);
        this.ivCoverPlay = rootView.findViewById(R.id.iv_cover_play);
        this.starRating = rootView.findViewById(R.id.star_rating);
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }

    @NonNull
    public static RePostRatingContentBinding bind(@NonNull View rootView) {
        return new RePostRatingContentBinding(rootView);
    }
}
