/*
 * Shows the host's auction card by putting an AuctionCardContentView inside the base card's
 * content container and switching the card's look and button handlers on the integer state carried
 * by each AuctionCardState. States -1 and 4 reset the card and attach an idle or state action
 * listener. States 0 and 1 fill in the auction details through bindAuction. State 2 shows a
 * waiting result, state 3 shows rankings, and state 5 hides the card. Countdown ticks arrive
 * through onTick. auctionView and pollingText are created in initView, so updateState, bindAuction
 * and onTick depend on initView having run first.
 */
package com.dalveren.live.livestreaming.anchor.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.feature.auction.base.AuctionCard;
import com.dalveren.live.livestreaming.feature.auction.base.AuctionCardState;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionRankingListInfoEntity;
import com.dalveren.live.livestreaming.feature.auction.view.AuctionCardContentView;
import com.dalveren.live.livestreaming.feature.auction.view.BaseAuctionCardView;
import com.dalveren.live.livestreaming.feature.im.entity.ShowAuctionMsg;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.PriceFormatter;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.tw.dfpluginshopee7.R;

public class AnchorAuctionCardView extends BaseAuctionCardView implements AuctionCard {
    public static final int DEFAULT_STATE = 0;
    public AuctionCard.Listener listener;
    public AuctionCardContentView auctionView;
    /**
     * Unit suffix loaded once in initView and placed after the whole-second count in onTick's
     * pre-start text.
     */
    public String pollingText;
    /** Whether an auction is about to start or running (states 0 and 1), set by updateState. */
    public boolean isAuctionRunning;

    public AnchorAuctionCardView(Context context) {
        super(context);
    }

    public AnchorAuctionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setListener(AuctionCard.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void initView() {
        super.initView();
        // The content view fills the container's full width and height, and updateState and onTick
        // both dereference it afterwards.
        auctionView = new AuctionCardContentView(getContext());
        binding.contentContainer.addView(auctionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setupContent();
        pollingText = ResourceUtils.getString(R.string.live_streaming_host_polling_second);

        // Pin the card to the top of the parent with a 14dp margin
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.rootLayout);
        set.connect(binding.cardView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, (int) DimenUtils.dpToPx(14.0f));
        set.applyTo(binding.rootLayout);
    }

    /**
     * The close background and button are toggled together, and hiding uses GONE so they release
     * their layout space.
     */
    private void setCloseBtnVisible(boolean visible) {
        binding.closeBackground.setVisibility(visible ? VISIBLE : GONE);
        binding.closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void updateState(AuctionCardState bean) {
        switch (bean.state) {
            case -1:
                isAuctionRunning = false;
                setCloseBtnVisible(false);
                // The idle listener is bound to this card and the incoming bean before resetCard
                // clears the card's content.
                ClickUtils.setOnClickListener(binding.actionButton, new IdleActionListener(this, bean, 0));
                resetCard();
                break;
            case 0:
                isAuctionRunning = true;
                // bindAuction shows the close button and leaves the progress button in state 0
                // with the about-to-start text.
                bindAuction(bean);
                break;
            case 1:
                isAuctionRunning = true;
                bindAuction(bean);
                // These lines must follow bindAuction, which has just set the progress button to
                // state 0, so that the in-progress state 1 and its text win.
                auctionView.showProgress();
                auctionView.getProgressBtn().setState(1);
                auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_host_auction_in_progress));
                break;
            case 2:
                isAuctionRunning = false;
                setCloseBtnVisible(false);
                // After the round ends, the close button is hidden, the result view waits for
                // rankings, and the progress button goes to state 4 with the end-round text.
                auctionView.showResult();
                auctionView.getResultView().showWaitingState();
                auctionView.getProgressBtn().setState(4);
                auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_host_auction_end_round));
                break;
            case 3:
                isAuctionRunning = false;
                // The same auction id feeds both the ranking-entry listener and the action-button
                // listener, and close-button visibility is left as the earlier state set it.
                long id = bean.auctionId;
                AuctionRankingListInfoEntity infoEntity = bean.rankingInfo;
                auctionView.showResult();
                auctionView.getResultView().updateRanks(infoEntity);
                auctionView.getResultView().setEntryClickListener(new RankingEntryClickListener(this, id, 0));
                ClickUtils.setOnClickListener(binding.actionButton, new ResultActionListener(this, id));
                break;
            case 4:
                isAuctionRunning = false;
                // Matches state -1 except for the listener type, and the listener is attached
                // before resetCard runs.
                ClickUtils.setOnClickListener(binding.actionButton, new StateActionListener(this, bean, 0));
                resetCard();
                break;
            case 5:
                // Goes through the overridden setVisibility so the box listener hears about it,
                // and isAuctionRunning is left unchanged.
                setVisibility(GONE);
                break;
            default:
                // Unknown state values leave the card exactly as it was.
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindAuction(AuctionCardState auction) {
        // The close button is wired to a CloseClickListener that holds this auction's state. When
        // auctionMsg is null, only the progress button below is reset, and the title, price, cover
        // and rule keep their previous values.
        setCloseBtnVisible(true);
        showContent();
        binding.closeButton.setOnClickListener(new CloseClickListener(this, auction, 0));

        ShowAuctionMsg msg = auction.auctionMsg;
        if (msg != null) {
            binding.tvTitle.setText(msg.title);
            String price = auction.auctionMsg.price;
            if (!TextUtils.isEmpty(price)) {
                // In these regions, commas become dots before formatting, so "1,500" reaches
                // formatPrice as "1.500" and the result gets the currency symbol as a prefix. An
                // empty or null price skips all formatting and is set as it is.
                if (ShopeeRegionUtils.isIndonesia() || ShopeeRegionUtils.isVietnam() || ShopeeRegionUtils.isBrazil()) {
                    price = price.replaceAll(",", ".");
                }
                price = PriceFormatter.getCurrencySymbol() + PriceFormatter.formatPrice(price);
            }
            binding.tvPrice.setText(price);

            // With no image, the bundled illustration is shown directly. Otherwise the loaded
            // image uses the same illustration as its placeholder.
            if (TextUtils.isEmpty(msg.image)) {
                binding.ivCover.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_auction_illustration));
            } else {
                ImageRequestBuilder requestBuilder = LiveStreamingHolder.getImageLoader().with(getContext())
                        .load(ImageUrlHelper.getImageUrl(msg.image));
                requestBuilder.setPlaceholder(R.drawable.live_streaming_ic_auction_illustration);
                requestBuilder.into(binding.ivCover);
            }
            auctionView.setRuleText(ResourceUtils.getString(R.string.live_streaming_host_auction_rule_card) + ":" + msg.rule_wording);
        }

        // Runs whether or not a message is present, so every bind puts the button back to its
        // about-to-start state.
        auctionView.getProgressBtn().setState(0);
        auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_host_auction_start_about));
    }

    @Override
    public final void onTick(int type, long time) {
        // Type 0 divides time by 1000 and truncates, so 4999 becomes "(4" + pollingText + ")"
        // after the coming-soon text. Type 1 goes to the timer view, and other types are ignored.
        if (type == 0) {
            auctionView.getProgressBtn().setText(ResourceUtils.getString(R.string.live_streaming_host_auction_coming_soon) + "(" + (int) (time / 1000) + pollingText + ")");
        } else if (type == 1) {
            auctionView.getTimerView().updateCountDown(time);
        }
    }

    @Override
    public final void refreshState(AuctionCardState bean) {

    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is called after super, so it sees the new visibility, and it fires on every
        // call even when the value does not change. The listener field is inherited and is
        // assigned by setOnBoxViewVisibleListener.
        super.setVisibility(visibility);
        if (boxViewVisibleListener != null) {
            boxViewVisibleListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setOnBoxViewVisibleListener(BoxVisibilityListener callback) {
        this.boxViewVisibleListener = callback;
    }
}
