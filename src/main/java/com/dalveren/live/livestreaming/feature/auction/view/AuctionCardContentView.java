package com.dalveren.live.livestreaming.feature.auction.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee7.R;

/**
 * The auction card's content: the rule before the auction starts, its countdown while it runs or
 * its result, over the progress button.
 */
public class AuctionCardContentView extends FrameLayout {
    private final TextView ruleText;
    private final AuctionCountDownTimerView timerView;
    private final AuctionResultView resultView;
    private final AuctionProgressButton progressBtn;

    public AuctionCardContentView(Context context) {
        super(context);
        inflate(context, R.layout.live_streaming_layout_auction_card_content, this);
        ruleText = findViewById(R.id.tv_auction_rule);
        timerView = findViewById(R.id.auction_timer_view);
        resultView = findViewById(R.id.auction_result_view);
        progressBtn = findViewById(R.id.auction_progress_button);
    }

    /** Shows the rule alone. */
    public void setRuleText(String text) {
        ruleText.setText(text);
        show(true, false, false);
    }

    /** Shows the running auction's countdown. */
    public void showProgress() {
        show(false, true, false);
    }

    public void showResult() {
        show(false, false, true);
    }

    private void show(boolean rule, boolean timer, boolean result) {
        ruleText.setVisibility(rule ? VISIBLE : GONE);
        timerView.setVisibility(timer ? VISIBLE : GONE);
        resultView.setVisibility(result ? VISIBLE : GONE);
    }

    public AuctionProgressButton getProgressBtn() {
        return progressBtn;
    }

    public AuctionCountDownTimerView getTimerView() {
        return timerView;
    }

    public AuctionResultView getResultView() {
        return resultView;
    }
}
