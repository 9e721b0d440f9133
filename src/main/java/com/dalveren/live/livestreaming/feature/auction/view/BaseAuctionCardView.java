package com.dalveren.live.livestreaming.feature.auction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutAuctionCardBinding;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The live page's auction card: the auction's cover, title and price over a content area that the
 * card kinds fill, with a close button. Without an auction it shows the bundled illustration and
 * no content.
 */
public class BaseAuctionCardView extends FrameLayout {
    public LiveStreamingLayoutAuctionCardBinding binding;
    public BoxVisibilityListener boxViewVisibleListener;

    public BaseAuctionCardView(Context context) {
        super(context);
        initView();
    }

    public BaseAuctionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Inflates the card; card kinds add their content after this. */
    public void initView() {
        binding = LiveStreamingLayoutAuctionCardBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /** The content stays hidden until an auction is shown. */
    public void setupContent() {
        binding.contentContainer.setVisibility(GONE);
    }

    /** Shows the auction's content under its title and price. */
    public void showContent() {
        binding.contentContainer.setVisibility(VISIBLE);
    }

    /** The card without an auction: no title or price, the illustration, no content. */
    public void resetCard() {
        binding.tvTitle.setText("");
        binding.tvPrice.setText("");
        binding.ivCover.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_auction_illustration));
        setupContent();
    }
}
