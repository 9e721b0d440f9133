package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout live_streaming_layout_auction_card: the card with the auction's cover, title, price and content, and its close button. */
public final class LiveStreamingLayoutAuctionCardBinding {
    public final ConstraintLayout rootLayout;
    public final View cardView;
    public final View actionButton;
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvPrice;
    public final FrameLayout contentContainer;
    public final View closeBackground;
    public final ImageView closeButton;

    private LiveStreamingLayoutAuctionCardBinding(View root) {
        rootLayout = root.findViewById(R.id.auction_card_root_layout);
        cardView = root.findViewById(R.id.auction_card_view);
        actionButton = root.findViewById(R.id.auction_card_action_button);
        ivCover = root.findViewById(R.id.iv_auction_cover);
        tvTitle = root.findViewById(R.id.tv_auction_title);
        tvPrice = root.findViewById(R.id.tv_auction_price);
        contentContainer = root.findViewById(R.id.auction_card_content_container);
        closeBackground = root.findViewById(R.id.auction_card_close_background);
        closeButton = root.findViewById(R.id.iv_auction_card_close);
    }

    /** Inflates the layout into the parent (attached) and binds its views. */
    public static LiveStreamingLayoutAuctionCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.live_streaming_layout_auction_card, parent, true);
        return new LiveStreamingLayoutAuctionCardBinding(parent);
    }
}
