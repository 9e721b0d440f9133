/*
 * Takes the preloaded DSL data and builds the card entries to insert from the source cards, the
 * template and the operation at position. It appends those entries after the existing cards in a
 * new array. That array goes to the engine's async binder at once, and a CardRefreshTask with the
 * same array and position is posted on the RecyclerView 500 ms later.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.js.handler.DslCardHelper;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.engine.JsonArrays;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.core.asyncbind.VVAsyncBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreloadDataHandler implements Function1 {
    public final JSONArray existingCards;
    public final int position;
    public final RecyclerView recyclerView;
    public final boolean retreatExpEnabled;
    public final JSONArray sourceCards;
    public final JSONObject template;

    public PreloadDataHandler(int position, JSONArray sourceCards, JSONObject template, boolean retreatExpEnabled, JSONArray existingCards, RecyclerView recyclerView) {
        this.position = position;
        this.sourceCards = sourceCards;
        this.template = template;
        this.retreatExpEnabled = retreatExpEnabled;
        this.existingCards = existingCards;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONArray newData2 = (JSONArray) obj;
        // An empty response, or a position past its end, gives a null operation, which is still
        // passed to buildInsertData.
        JSONObject dslOps = newData2.length() > 0 ? newData2.optJSONObject(position) : null;
        JSONArray insertData2 = DslCardHelper.INSTANCE.buildInsertData(this.sourceCards, this.template, dslOps, this.retreatExpEnabled);
        // A fresh array leaves existingCards untouched; for example, 10 existing and 2 inserted
        // cards give 12 entries, existing ones first.
        JSONArray newDSL = new JSONArray();
        JsonArrays.appendAll(newDSL, this.existingCards);
        JsonArrays.appendAll(newDSL, insertData2);
        TangramEngine engine = DSLDataLoader.INSTANCE.getLeego().tangramEngine;
        // If the engine or its binder is absent, the binder is skipped but the refresh task is
        // still posted.
        if (engine != null) {
            VVAsyncBinder asyncBinder = engine.getAsyncBinder();
            if (asyncBinder != null) {
                asyncBinder.setData(newDSL);
            }
        }
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.postDelayed(new CardRefreshTask(recyclerView, newDSL, this.position), 500L);
        return Unit.INSTANCE;
    }
}
