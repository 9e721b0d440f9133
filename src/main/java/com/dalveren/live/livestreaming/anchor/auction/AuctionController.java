package com.dalveren.live.livestreaming.anchor.auction;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.anchor.auction.store.AnchorAuctionData;
import com.dalveren.live.livestreaming.anchor.view.PanelEntrance;
import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionConfigEntity;
import com.dalveren.live.livestreaming.feature.moderator.auction.AnchorAuction;
import com.dalveren.live.livestreaming.feature.moderator.auction.ModeratorAuctionHost;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's auctions on the live screen: the bottom bar opens the auction settings, an auction
 * set there starts on the live server and shows on the auction card, and the host stops it (after a
 * confirmation) before other tools that need the screen. viewModel.auctionState.status is -1
 * before any auction, 1 while one runs and 4 once it ended.
 */
public class AuctionController implements AnchorAuction, PanelEntrance, AuctionRepository.Callback {
    public static final String SETTINGS_TAG = "ANCHOR_AUCTION_SETTINGS_FRAGMENT";
    public static final int STATUS_NONE = -1;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_ENDED = 4;

    /** Where the host's auction stands. */
    public static final class AuctionState {
        public int status = STATUS_NONE;
        public long auctionId;
    }

    public static final class ViewModel {
        public final AuctionState auctionState = new AuctionState();
    }

    /** Hears the host's auctions start and end. */
    public interface Listener {
        void onAuctionChanged(int status);
    }

    private final Activity activity;
    public final View card;
    public final ViewModel viewModel = new ViewModel();
    public final AuctionRepository repository;
    public final List<AuctionConfigEntity.Item> items = new ArrayList<>();
    public final List<AnchorAuctionData.Record> records = new ArrayList<>();
    public Listener listener;
    private Runnable pendingStop;

    public AuctionController(Activity activity, View card, ModeratorAuctionHost host) {
        this.activity = activity;
        this.card = card;
        this.repository = new AuctionRepository(StreamingSession.getInstance().sessionId);
        repository.callback = this;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showPanel(int allHeight, int panelHeight) {
        if (!(activity instanceof FragmentActivity) || viewModel.auctionState.status == STATUS_RUNNING) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag(SETTINGS_TAG) != null) {
            return;
        }
        AuctionSettingsFragment fragment = new AuctionSettingsFragment();
        fragment.controller = this;
        fragment.panelHeight = Math.max(panelHeight, allHeight / 2);
        fragment.show(manager, SETTINGS_TAG);
    }

    /** Starts an auction of a record (its title, starting price and rule) for a number of seconds. */
    public void startAuction(AnchorAuctionData.Record record, int seconds) {
        records.add(record);
        JsonObject body = new JsonObject();
        body.addProperty("title", record.getTitle());
        body.addProperty("price", record.getPrice());
        body.addProperty("rule", record.getRule());
        body.addProperty("duration", seconds);
        repository.start(body);
    }

    /** Stops the running auction after delayMillis; done runs once the server ended it. */
    public void stopAuction(Runnable done, android.content.Context context, long delayMillis) {
        pendingStop = done;
        repository.end(viewModel.auctionState.auctionId, delayMillis);
    }

    @Override
    public void onAuctionStarted(long auctionId) {
        viewModel.auctionState.auctionId = auctionId;
        viewModel.auctionState.status = STATUS_RUNNING;
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onAuctionChanged(STATUS_RUNNING);
        }
    }

    @Override
    public void onAuctionEnded(long auctionId) {
        viewModel.auctionState.status = STATUS_ENDED;
        if (card != null) {
            card.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onAuctionChanged(STATUS_ENDED);
        }
        Runnable done = pendingStop;
        pendingStop = null;
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void onAuctionError(int code, String message) {
        pendingStop = null;
        LiveLog.error("auction request failed: " + code + " " + message);
    }
}
