/*
 * A LinearLayout that summarises an auction result in one of three modes: waiting for a result, no
 * one joined, or a leader shown with avatar, name and a capped entrant count. It inflates and
 * binds seven child views, throws if any is missing, and starts in waiting mode. updateRanks and
 * showWaitingState each set all four toggled views, so the modes can follow one another in any
 * order. A caller can attach a click listener to the top-ten entry.
 */
package com.dalveren.live.livestreaming.feature.auction.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.common.view.polygon.CircleImageView;
import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutAuctionShrinkCardResultViewBinding;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionRankingBean;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionRankingListInfoEntity;
import com.dalveren.live.livestreaming.feature.luckydraw.data.ImageUrlHelper;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class AuctionResultView extends LinearLayout
{
    public LiveStreamingLayoutAuctionShrinkCardResultViewBinding binding;
    
    public AuctionResultView(final Context context, final AttributeSet set) {
        super(context, set);
        final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.live_streaming_layout_auction_shrink_card_result_view, this, false);
        this.addView(inflate);
        // id is moved forward before each lookup so the exception below names the first view that
        // was not found.
        int id = R.id.iv_avatar;
        final CircleImageView avatarView = inflate.findViewById(R.id.iv_avatar);
        if (avatarView != null) {
            id = R.id.ll_top_one_info;
            final LinearLayout topOneInfo = inflate.findViewById(R.id.ll_top_one_info);
            if (topOneInfo != null) {
                id = R.id.ll_top_ten_entry;
                final LinearLayout topTenEntry = inflate.findViewById(R.id.ll_top_ten_entry);
                if (topTenEntry != null) {
                    id = R.id.tv_no_one;
                    final RobotoTextView noOneText = inflate.findViewById(R.id.tv_no_one);
                    if (noOneText != null) {
                        id = R.id.tv_number;
                        final RobotoTextView numberText = inflate.findViewById(R.id.tv_number);
                        if (numberText != null) {
                            id = R.id.tv_top_one_name;
                            final RobotoTextView topOneNameText = inflate.findViewById(R.id.tv_top_one_name);
                            if (topOneNameText != null) {
                                id = R.id.tv_wait_for_result;
                                final RobotoTextView waitForResultText = inflate.findViewById(R.id.tv_wait_for_result);
                                if (waitForResultText != null) {
                                    this.binding = new LiveStreamingLayoutAuctionShrinkCardResultViewBinding(avatarView, topOneInfo, topTenEntry, noOneText, numberText, topOneNameText, waitForResultText);
                                    // Shows the waiting mode until updateRanks is called.
                                    this.showWaitingState();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
    
    @SuppressLint({ "SetTextI18n" })
    public final void updateRanks(final AuctionRankingListInfoEntity auctionRankingListInfoEntity) {
        // A null entity, a null list and an empty list all lead to the no-one branch.
        if (auctionRankingListInfoEntity != null && auctionRankingListInfoEntity.getRanks() != null && auctionRankingListInfoEntity.getRanks().size() != 0) {
            this.binding.tvWaitForResult.setVisibility(View.GONE);
            this.binding.llTopOneInfo.setVisibility(View.VISIBLE);
            this.binding.llTopTenEntry.setVisibility(View.VISIBLE);
            this.binding.tvNoOne.setVisibility(View.GONE);
            // Only the first rank is shown, so the list order decides who appears as the leader.
            final AuctionRankingBean auctionRankingBean = auctionRankingListInfoEntity.getRanks().get(0);
            this.binding.tvTopOneName.setText(auctionRankingBean.getUsername());
            // An empty avatar string sets the default portrait directly, without going through the
            // image loader.
            if (TextUtils.isEmpty(auctionRankingBean.getAvatar())) {
                this.binding.ivAvatar.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_ic_default_portrait));
            }
            else {
                // The URL comes from ImageUrlHelper.getImageUrl. The default portrait is set only
                // as a placeholder, with no error image.
                final ImageRequestBuilder load = LiveStreamingHolder.getImageLoader().with(this.getContext()).load(ImageUrlHelper.getImageUrl(auctionRankingBean.getAvatar()));
                load.setPlaceholder(R.drawable.live_streaming_ic_default_portrait);
                load.into(this.binding.ivAvatar);
            }
            // at most the top ten are counted
            this.binding.tvNumber.setText("" + Math.min(auctionRankingListInfoEntity.getRanks().size(), 10));
        }
        else {
            // No-one mode hides the leader block but keeps the top-ten entry visible with a count
            // of "0".
            this.binding.tvWaitForResult.setVisibility(View.GONE);
            this.binding.llTopOneInfo.setVisibility(View.GONE);
            this.binding.llTopTenEntry.setVisibility(View.VISIBLE);
            this.binding.tvNoOne.setVisibility(View.VISIBLE);
            this.binding.tvNoOne.setText(ResourceUtils.getString(R.string.live_streaming_host_auction_no_one_joined));
            this.binding.tvNumber.setText("0");
        }
    }
    
    /**
     * Shows only the waiting text and hides the leader, entry and no-one views, returning the view
     * to its initial mode.
     */
    public final void showWaitingState() {
        this.binding.tvWaitForResult.setVisibility(View.VISIBLE);
        this.binding.llTopOneInfo.setVisibility(View.GONE);
        this.binding.llTopTenEntry.setVisibility(View.GONE);
        this.binding.tvNoOne.setVisibility(View.GONE);
        this.binding.tvWaitForResult.setText(ResourceUtils.getString(R.string.live_streaming_host_auction_wait_result));
    }
    
    /**
     * Registers the listener on the top-ten entry through ClickUtils. That entry is visible in
     * both result modes and hidden while waiting.
     */
    public void setEntryClickListener(final View.OnClickListener onClickListener) {
        ClickUtils.setOnClickListener(this.binding.llTopTenEntry, onClickListener);
    }
}
