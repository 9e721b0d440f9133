package com.dalveren.live.livestreaming.anchor.view;

import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigatorInterface;
import com.google.gson.JsonObject;

/** Hands the RN item bag's result back to the bottom bar. */
final class ItemBagResultCallback implements NavigatorInterface {
    private final LivePageBottomView view;
    private final int from;

    ItemBagResultCallback(LivePageBottomView view, int from) {
        this.view = view;
        this.from = from;
    }

    @Override
    public void onResult(int type, String status, JsonObject params) {
        view.onResult(type, status, params);
    }
}
