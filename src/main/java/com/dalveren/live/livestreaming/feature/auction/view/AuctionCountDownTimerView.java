/*
 * A LinearLayout that inflates a single countdown text view. Each update shows a millisecond value
 * as whole seconds, two fractional digits and a localized seconds unit, and logs the same text.
 * The unit string is read once in the constructor, and updateCountDown needs the binding made
 * there.
 */
package com.dalveren.live.livestreaming.feature.auction.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutAuctionShrinkCardCountDownTimerBinding;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class AuctionCountDownTimerView extends LinearLayout
{
    public LiveStreamingLayoutAuctionShrinkCardCountDownTimerBinding binding;
    public String secondUnit;
    
    public AuctionCountDownTimerView(final Context context, final AttributeSet set) {
        super(context, set);
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // single child of this view.
        final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.live_streaming_layout_auction_shrink_card_count_down_timer, this, false);
        this.addView(inflate);
        final int id = R.id.tv_count_down;
        final RobotoTextView countDownText = inflate.findViewById(R.id.tv_count_down);
        // If the text view is missing, the constructor throws naming its resource id, and
        // secondUnit is never read.
        if (countDownText != null) {
            this.binding = new LiveStreamingLayoutAuctionShrinkCardCountDownTimerBinding(countDownText);
            this.secondUnit = ResourceUtils.getString(R.string.live_streaming_host_polling_second);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
    
    // seconds and hundredths of a second, followed by the unit
    @SuppressLint({ "DefaultLocale" })
    public final String formatTime(final long millis) {
        // For example, 12345 ms gives 12 seconds and 345 / 10 = 34, shown as "12.34" followed by
        // the unit. The fraction is truncated, not rounded, and values of 100 seconds or more
        // print three or more second digits.
        return String.format("%02d", (int)(millis / 1000L)) + "." + String.format("%02d", (int)(millis % 1000L) / 10) + this.secondUnit;
    }
    
    public final void updateCountDown(final long millis) {
        // formatTime runs twice per update, once for the log line and once for the displayed text.
        LiveLog.log("Auction count down " + this.formatTime(millis));
        this.binding.tvCountDown.setText(this.formatTime(millis));
    }
}
