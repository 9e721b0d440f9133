package com.dalveren.live.livestreaming.databinding;

import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.common.view.polygon.CircleImageView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/** The views of layout live_streaming_layout_auction_shrink_card_result_view: the waiting text, the winner and the top-ten entry. */
public final class LiveStreamingLayoutAuctionShrinkCardResultViewBinding {
    public final CircleImageView ivAvatar;
    public final LinearLayout llTopOneInfo;
    public final LinearLayout llTopTenEntry;
    public final RobotoTextView tvNoOne;
    public final RobotoTextView tvNumber;
    public final RobotoTextView tvTopOneName;
    public final RobotoTextView tvWaitForResult;

    public LiveStreamingLayoutAuctionShrinkCardResultViewBinding(CircleImageView ivAvatar, LinearLayout llTopOneInfo,
            LinearLayout llTopTenEntry, RobotoTextView tvNoOne, RobotoTextView tvNumber, RobotoTextView tvTopOneName,
            RobotoTextView tvWaitForResult) {
        this.ivAvatar = ivAvatar;
        this.llTopOneInfo = llTopOneInfo;
        this.llTopTenEntry = llTopTenEntry;
        this.tvNoOne = tvNoOne;
        this.tvNumber = tvNumber;
        this.tvTopOneName = tvTopOneName;
        this.tvWaitForResult = tvWaitForResult;
    }
}
