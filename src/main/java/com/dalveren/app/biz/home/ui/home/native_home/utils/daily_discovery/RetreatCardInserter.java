/*
 * Handles a retreat response by mapping it into card data and scheduling the page insertion. The
 * captured extra cards come first, followed by the cards that DailyDiscoveryDataMapper builds from
 * the cards data, the feedback data and the response's first object. The result goes to a
 * RetreatInsertTask posted on DailyDiscoverRetreatManager's shared handler. Only one insertion can
 * be pending at a time, because pendingInsert is shared state that RetreatInsertTask clears when
 * it runs.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.js.handler.DailyDiscoveryDataMapper;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DslJsonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

// Builds the new mapped data from the response and schedules a RetreatInsertTask for it.
public final class RetreatCardInserter implements Function1 {
    public final boolean showToast;
    /**
     * mappedCards, indexPairs and retreatCards are not used here and are passed unchanged to
     * RetreatInsertTask.
     */
    public final ArrayList mappedCards;
    public final JSONArray extraCards;
    public final List retreatCards;
    public final JSONArray cardsData;
    public final DailyDiscoveryCardActions.CardActionCallback callback;
    public final JSONObject feedbackData;
    public final List indexPairs;
    public final RecyclerView recyclerView;

    public RetreatCardInserter(JSONArray cardsData, JSONObject feedbackData, boolean showToast, JSONArray extraCards, DailyDiscoveryCardActions.CardActionCallback callback, RecyclerView recyclerView, ArrayList mappedCards, List indexPairs, List retreatCards) {
        this.cardsData = cardsData;
        this.feedbackData = feedbackData;
        this.showToast = showToast;
        this.extraCards = extraCards;
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.mappedCards = mappedCards;
        this.indexPairs = indexPairs;
        this.retreatCards = retreatCards;
    }

    @Override
    public final Object invoke(Object obj) {
        // optJSONObject returns null for an empty or non-object first entry, and the mapper
        // receives that null as is.
        JSONObject first = ((JSONArray) obj).optJSONObject(0);
        JSONArray baseCards = DailyDiscoveryDataMapper.INSTANCE.mapCards(this.cardsData, this.feedbackData, first, this.showToast);
        JSONArray newMappedData = new JSONArray();
        // Order matters: extra cards are appended ahead of the mapped base cards in the inserted
        // data.
        DslJsonUtils.appendAll(newMappedData, this.extraCards);
        DslJsonUtils.appendAll(newMappedData, baseCards);

        // Replace any pending insert with the new one and run it after a short delay.
        RetreatInsertTask inserter = new RetreatInsertTask(this.callback, this.recyclerView, newMappedData, this.mappedCards, this.indexPairs, this.retreatCards);
        Runnable previousRunnable = DailyDiscoverRetreatManager.pendingInsert;
        if (previousRunnable != null) {
            // For example, responses at 0 ms and 300 ms leave only the second insert, which runs
            // at 800 ms.
            DailyDiscoverRetreatManager.handler.removeCallbacks(previousRunnable);
        }
        DailyDiscoverRetreatManager.pendingInsert = inserter;
        DailyDiscoverRetreatManager.handler.postDelayed(inserter, 500L);
        return Unit.INSTANCE;
    }
}
