/*
 * Shows a live auction to a viewer inside the card from AuctionCardView, driven by status events
 * and countdown ticks from outside. onAuctionEvent picks the content for each status and fills
 * title, price and cover through bindAuctionInfo. It sets the progress button's state, text and
 * click handling, and sends tracking events. Clicks are forwarded to the Listener set through
 * setListener. Each status change re-registers the click handlers, so they always carry that
 * event's data.
 */
package com.dalveren.live.livestreaming.audience.auction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.audience.flexbox.BoxView;
import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.feature.auction.base.AuctionEvent;
import com.dalveren.live.livestreaming.feature.auction.base.AuctionViewContract;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionRankingListInfoEntity;
import com.dalveren.live.livestreaming.feature.auction.view.AuctionCardView;
import com.dalveren.live.livestreaming.feature.auction.view.AuctionContentView;
import com.dalveren.live.livestreaming.feature.im.entity.ShowAuctionMsg;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class AudienceAuctionCardView extends AuctionCardView implements AuctionViewContract, BoxView {

    public FragmentManager fragmentManager;
    public AuctionViewContract.Listener listener;
    public AuctionContentView auctionView;

    /**
     * Unit text appended after the seconds in the countdown label; loaded once in init.
     */
    public String secondSuffix;

    public static final int defaultState = 0;

    public AudienceAuctionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts a full-size AuctionContentView into the inherited content container, then resets the
     * content.
     */
    @Override
    public final void init() {
        super.init();
        auctionView = new AuctionContentView(getContext());
        danmakuTaskService.contentContainer.addView(auctionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        resetContent();

        secondSuffix = ResourceUtils.getString(R.string.live_streaming_host_polling_second);
    }

    @Override
    public final void onReset() {

    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setListener(AuctionViewContract.Listener listener) {
        this.listener = listener;
    }

    /**
     * Statuses handled: 0, 1, 2 and 3 bind the auction info and move through the countdown,
     * bidding, loading-result and ranking screens. -1 and 4 show the ended screen, -1 with a
     * cancel toast first. 5 hides the card. Any other status is ignored.
     */
    @Override
    public final void onAuctionEvent(AuctionEvent event) {
        switch (event.status) {
            // Pre-start countdown: shows the rule text when the event carries auction data, puts
            // the button in state 0 and tracks "start_count_down".
            case 0: {

                bindAuctionInfo(event);
                if (event.auctionMsg != null) {
                    auctionView.showRule(ResourceUtils.getString(R.string.live_streaming_host_auction_rule_card) + ":" + event.auctionMsg.rule_wording);
                }
                auctionView.getProgressBtn().setState(0);
                auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_host_auction_start_about));

                Context context = getContext();
                RoomTracker.Builder builder = new RoomTracker.Builder();
                builder.params.addProperty("auction_no", Long.valueOf(event.auctionNo));
                AuctionTracker.appendCommonParams(context, builder);
                AuctionTracker.trackEvent(context, "start_count_down", builder.build());
                break;
            }
            // Bidding: button state 2 with a region-specific label (a separate string for PH).
            case 1: {
                bindAuctionInfo(event);

                auctionView.showBidding();
                auctionView.getProgressBtn().setState(2);

                String wantText = ResourceUtils.getString(ShopeeRegionUtils.isPH() ? R.string.live_streaming_viewer_auction_want_it_ph
                    : R.string.live_streaming_viewer_auction_want_it);
                auctionView.getProgressBtn().setText(wantText);

                // Clicks go straight to listener, so setListener must have been called before the
                // button can be tapped.
                ClickUtils.setOnClickListener(auctionView.getProgressBtn(), (v, data) -> {
                    listener.onJoinAuctionBtnClick();
                });

                Context context = getContext();
                RoomTracker.Builder builder = new RoomTracker.Builder();
                builder.params.addProperty("auction_no", Long.valueOf(event.auctionNo));
                AuctionTracker.appendCommonParams(context, builder);
                AuctionTracker.trackEvent(context, "want_it", builder.build());
                break;
            }
            // Round ended: the result view shows a loading state until a status 3 event brings the
            // ranking.
            case 2: {
                bindAuctionInfo(event);

                auctionView.showResult();
                auctionView.getResultView().showLoading();
                auctionView.getProgressBtn().setState(4);
                auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_host_auction_end_round));
                break;
            }
            // Result: binds the ranking and wires both the entry link and the whole card click to
            // the listener.
            case 3: {
                bindAuctionInfo(event);
                AuctionRankingListInfoEntity rankingInfo = event.rankingInfo;
                auctionView.showResult();
                auctionView.getResultView().bindRanking(rankingInfo);
                auctionView.getResultView().setEntryClickListener((v, data) -> {
                    listener.onWinnerLinkClick();
                });
                ClickUtils.setOnClickListener(danmakuTaskService.clickArea, (v, data) -> {
                    listener.onWinnerClick(rankingInfo);
                });

                // Tracks 0 when the join card inside the result view is visible, otherwise 1.
                if (auctionView.getResultView().binding.joinFlyCardView.getVisibility() == View.VISIBLE) {
                    AuctionTracker.trackResultShow(getContext(), 0);
                } else {
                    AuctionTracker.trackResultShow(getContext(), 1);
                }
                break;
            }
            // Cancelled: shows a long toast, then the same ended screen as status 4.
            case -1: {
                long duration = event.duration;
                ToastUtils.showLongToast(getContext(), ResourceUtils.getString(R.string.live_streaming_host_auction_canceled));
                showEndedState(duration);
                break;
            }
            case 4: {
                showEndedState(event.duration);
                break;
            }
            case 5: {
                setVisibility(GONE);
                break;
            }
        }
    }

    /**
     * The duration is captured in both click handlers and passed back to the listener when tapped.
     */
    public final void showEndedState(long duration) {
        showEndedContent();
        auctionView.getResultView().setEntryClickListener((v, data) -> {
            listener.onBlockQualifyLink(duration);
        });

        ClickUtils.setOnClickListener(danmakuTaskService.clickArea, (v, data) -> {
            listener.onEndedStateClick(duration);
        });
    }

    /**
     * Tick 0 rewrites the button label with whole seconds left, and tick 1 feeds the timer view.
     * Any other id is ignored.
     */
    @Override
    public final void onCountdownTick(int eventId, long time) {
        if (eventId == 0) {
            String wantText = ResourceUtils.getString(ShopeeRegionUtils.isPH() ? R.string.live_streaming_viewer_auction_want_it_ph
                    : R.string.live_streaming_viewer_auction_want_it);
            // Milliseconds are truncated to whole seconds, e.g. 5400 gives "(5" + secondSuffix +
            // ")".
            auctionView.getProgressBtn().setText(wantText + "(" + ((int) (time / 1000)) + secondSuffix + ")");
        } else if (eventId == 1) {
            auctionView.getTimerView().setTime(time);
        }
    }

    /**
     * hostTaskService 1 sets button state 3, 2 marks joined, and 3 reverts to the not-joined
     * bidding look. Other values change nothing.
     */
    @Override
    public final void onJoinStateChanged(AuctionEvent event) {
        if (1 == event.hostTaskService) {
            auctionView.getProgressBtn().setState(3);
        } else if (2 == event.hostTaskService) {
            setJoinState(true);
        } else if (3 == event.hostTaskService) {
            setJoinState(false);
        }
    }

    /**
     * Joined shows state 1 with the joined label; not joined restores state 2 and the want-it
     * label, as in status 1.
     */
    public final void setJoinState(boolean isJoined) {
        if (isJoined) {
            auctionView.getProgressBtn().setState(1);
            auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_viewer_auction_joined));
        } else {
            auctionView.getProgressBtn().setState(2);
            String wantText = ShopeeRegionUtils.isPH() ? ResourceUtils.getString(R.string.live_streaming_viewer_auction_want_it_ph)
                    : ResourceUtils.getString(R.string.live_streaming_viewer_auction_want_it);
            auctionView.getProgressBtn().setText(wantText);
        }
    }

    /**
     * Does nothing beyond showContent when the event has no auction data.
     */
    public final void bindAuctionInfo(AuctionEvent event) {
        showContent();
        ShowAuctionMsg auction = event.auctionMsg;
        if (auction != null) {
            danmakuTaskService.tvTitle.setText(auction.title);
            String price = event.auctionMsg.price;
            // An empty price is shown as is, without currency formatting.
            if (!TextUtils.isEmpty(price)) {
                // In the ID, VN and BR regions every comma becomes a dot before formatting, e.g.
                // "1,500" becomes "1.500".
                if (ShopeeRegionUtils.isID() || ShopeeRegionUtils.isVN() || ShopeeRegionUtils.isBR()) {
                    price = price.replaceAll(",", ".");
                }
                // Currency symbol goes in front of the formatted amount.
                price = PriceFormatter.getCurrencySymbol() + PriceFormatter.formatPrice(price);
            }
            danmakuTaskService.tvPrice.setText(price);
            String imageUrl = event.auctionMsg.image;
            // Without an image URL the built-in illustration is shown. Otherwise it serves as the
            // placeholder while the image loads.
            if (TextUtils.isEmpty(imageUrl)) {
                danmakuTaskService.ivCover.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_auction_illustration));
            } else {
                com.dalveren.sz.image.ImageRequest<Drawable> request = LiveStreamingHolder.getInstance().getImageLoader(getContext())
                        .load(ImageUrlHelper.getImageUrl(imageUrl));
                request.placeholder(R.drawable.live_streaming_ic_auction_illustration);
                request.into(danmakuTaskService.ivCover);
            }
        }
    }

    /**
     * Returns the given view's current laid-out height, which is 0 before layout.
     */
    @Override
    public final int getViewHeight(View view) {
        return view.getHeight();
    }

    @Override
    public final void onOffsetChanged(int offsetX, int offsetY) {

    }

    /**
     * Notifies the box listener after the change, so it sees the new visibility. Status 5 hides
     * the card through this method.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (onBoxViewVisibleListener != null) {
            onBoxViewVisibleListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setOnBoxViewVisibleListener(BoxVisibilityListener visibleListener) {
        this.onBoxViewVisibleListener = visibleListener;
    }
}
