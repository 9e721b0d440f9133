/*
 * Runs on the shared handler after RetreatCardInserter's delay and either inserts the new card
 * data into the home page or reports failure. It checks three things in order: the shared request
 * future, the list's scroll state, and whether the recorded retreat indexes are still valid for
 * the shared retreatIds list. Only when all pass does it update that list, write the mapped data
 * into the page and insert it through HomeEngine's data manager. The callback is invoked exactly
 * once per run, with true only on the insert path.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DailyDiscoveryCell;
import com.dalveren.app.biz.home.ui.home.native_home.engine.HomeEngine;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.Pair;

import org.json.JSONArray;

// Inserts the retreat cards into the page unless the request was cancelled, the list is scrolling
// or the retreat card list changed during the delay.
public final class RetreatInsertTask implements Runnable {
    public final RecyclerView recyclerView;
    public final List indexPairs;
    public final ArrayList mappedCards;
    public final JSONArray cardsData;
    public final DailyDiscoveryCardActions.CardActionCallback callback;
    public final List retreatCards;

    public RetreatInsertTask(DailyDiscoveryCardActions.CardActionCallback callback, RecyclerView recyclerView, JSONArray cardsData, ArrayList mappedCards, List indexPairs, List retreatCards) {
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.cardsData = cardsData;
        this.mappedCards = mappedCards;
        this.indexPairs = indexPairs;
        this.retreatCards = retreatCards;
    }

    @Override
    public final void run() {
        // Cleared first so the manager no longer treats this task as pending, whichever path below
        // is taken.
        DailyDiscoverRetreatManager.pendingInsert = null;

        Future pendingFuture = DailyDiscoverRetreatManager.pendingFuture;
        boolean cancelled = pendingFuture != null && pendingFuture.isCancelled();
        if (cancelled) {
            HomepageLogUtil.INSTANCE.log("RETREAT, postDelayed skipped: future cancelled");
            callback.onResult(null, false);
            return;
        }

        int scrollState = recyclerView.getScrollState();
        // Insertion is only done while the list is idle, and this run is then dropped rather than
        // retried.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            HomepageLogUtil.INSTANCE.log("RETREAT, postDelayed skipped: scrollState=" + scrollState);
            callback.onResult(null, false);
            return;
        }

        boolean pairValidated;
        // The shared list is locked so that checking and updating it happen as one step.
        synchronized (DailyDiscoverRetreatManager.retreatIds) {
            boolean hasInvalidIndex = false;
            for (Object pair_ : indexPairs) {
                // All indexes are checked before any write, so a stale pair changes nothing. For
                // example, a pair with index 3 against a list of size 3 fails the whole batch.
                if (((Number) ((Pair) pair_).getFirst()).intValue() >= DailyDiscoverRetreatManager.retreatIds.size()) {
                    hasInvalidIndex = true;
                    break;
                }
            }

            if (hasInvalidIndex) {
                pairValidated = false;
            } else {
                for (Object pair_ : indexPairs) {
                    Pair pair = (Pair) pair_;
                    int index = ((Number) pair.getFirst()).intValue();
                    int cardType = ((Number) pair.getSecond()).intValue();
                    // Each index first recorded in the pair gets its paired card type written
                    // back.
                    DailyDiscoverRetreatManager.retreatIds.set(index, cardType);
                }
                List cards = DailyDiscoverRetreatManager.retreatIds;
                // This batch's retreat cards are then appended after the updated entries.
                cards.addAll(retreatCards);
                kotlin.collections.c0.v(cards);
                pairValidated = true;
            }
        }

        if (!pairValidated) {
            HomepageLogUtil.INSTANCE.log("RETREAT, postDelayed skipped: retreatCardsAdded changed during delay");
            callback.onResult(null, false);
            return;
        }

        HomepageLogUtil.INSTANCE.log(
                "RETREAT, addDDCardRetreat setMappedDataIntoPage: newMappedData.size="
                        + cardsData.length()
        );
        // The mapped data goes into the page before the data manager insert, which uses the same
        // cardsData.
        DailyDiscoveryCell.Companion.setMappedDataIntoPage(recyclerView, cardsData, mappedCards);

        HomeEngine engine = HomeEngine.INSTANCE;
        // The insert position is asked for with the arguments 0, 0, and the data is then inserted
        // there.
        int position = engine.getDataManager().getInsertPosition(0, 0);
        engine.getDataManager().insertData(cardsData, 0, position);

        callback.onResult(null, true);
    }
}
