package com.dalveren.feeds.feedlibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.feeds.feedlibrary.view.widget.StarRatingBar;
import com.dalveren.tw.dfpluginshopee8.R;

/** The view binding of layout feeds_activity_create_post: the rating that the new post reposts (content). */
public final class FeedsActivityCreatePostBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Content content;

    private FeedsActivityCreatePostBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.content = new Content(rootView.findViewById(R.id.content));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedsActivityCreatePostBinding bind(@NonNull View rootView) {
        return new FeedsActivityCreatePostBinding(rootView);
    }

    /** The rating's section: its buyer, stars, comments and cover. */
    public static final class Content {
        public final TextView buyerNameText;
        public final TextView commentsText;
        public final View divider;
        public final ImageView coverImage;
        public final ImageView playIcon;
        public final StarRatingBar ratingBar;

        Content(View view) {
            buyerNameText = view.findViewById(R.id.buyer_name_text);
            commentsText = view.findViewById(R.id.comments_text);
            divider = view.findViewById(R.id.divider);
            coverImage = view.findViewById(R.id.cover_image);
            playIcon = view.findViewById(R.id.play_icon);
            ratingBar = view.findViewById(R.id.rating_bar);
        }
    }
}
