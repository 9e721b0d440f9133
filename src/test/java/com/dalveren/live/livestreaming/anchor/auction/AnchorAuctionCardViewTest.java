package com.dalveren.live.livestreaming.anchor.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalveren.live.livestreaming.feature.auction.base.AuctionCard;
import com.dalveren.live.livestreaming.feature.auction.base.AuctionCardState;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionRankingListInfoEntity;
import com.dalveren.live.livestreaming.feature.im.entity.ShowAuctionMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's auction card shows an auction through its states and reports its result's clicks. */
@RunWith(RobolectricTestRunner.class)
public class AnchorAuctionCardViewTest {

    @Test
    public void theCardShowsTheRunningAuctionThenItsResult() {
        AnchorAuctionCardView card = new AnchorAuctionCardView(Robolectric.setupActivity(Activity.class));
        long[] ranked = {0};
        card.setListener(new AuctionCard.Listener() {
            public void onCardClick(AuctionCardState state) { }
            public void onCloseClick(AuctionCardState state) { }
            public void onRankingClick(long auctionId) { ranked[0] = auctionId; }
        });
        // an auction about to start whose message has not come yet
        card.updateState(new AuctionCardState());
        assertEquals("About to start", card.auctionView.getProgressBtn().binding.btnAction.getText().toString());

        AuctionCardState running = new AuctionCardState();
        running.state = 1;
        running.auctionMsg = new ShowAuctionMsg(7L, null, 0L, 0L, 1, "Vase", "1500", 60L, 0, "Highest bid wins", 0, null);
        card.updateState(running);
        card.onTick(1, 12345L);

        assertTrue(card.isAuctionRunning);
        assertEquals("Vase", card.binding.tvTitle.getText().toString());
        assertEquals("$1,500", card.binding.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, card.binding.closeButton.getVisibility());
        assertEquals("Auction in progress", card.auctionView.getProgressBtn().binding.btnAction.getText().toString());
        assertEquals("12.34s", card.auctionView.getTimerView().binding.tvCountDown.getText().toString());

        AuctionCardState result = new AuctionCardState();
        result.state = 3;
        result.auctionId = 7L;
        result.rankingInfo = new AuctionRankingListInfoEntity();
        card.updateState(result);
        card.binding.actionButton.performClick();

        assertFalse(card.isAuctionRunning);
        assertEquals(View.VISIBLE, card.auctionView.getResultView().getVisibility());
        assertEquals("No one joined", card.auctionView.getResultView().binding.tvNoOne.getText().toString());
        assertEquals(7L, ranked[0]);

        AuctionCardState cancelled = new AuctionCardState();
        cancelled.state = -1;
        card.updateState(cancelled);
        assertEquals("", card.binding.tvTitle.getText().toString());
        assertEquals(View.GONE, card.binding.contentContainer.getVisibility());
    }
}
