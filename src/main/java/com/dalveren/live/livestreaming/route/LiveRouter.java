package com.dalveren.live.livestreaming.route;

import android.app.Activity;

import com.dalveren.live.livestreaming.route.param.ItemBagParam;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigatorInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Opens the RN pages of the live room (lucky draw, item bag) over the current screen. */
public final class LiveRouter {

    private LiveRouter() {
    }

    /** The lucky draw page of the session, offering the given draw types. */
    public static void openLuckyDraw(Activity activity, long sessionId, JsonArray drawTypes) {
        JsonObject params = new JsonObject();
        params.addProperty("session_id", sessionId);
        params.add("available_draw_type", drawTypes);
        params.addProperty("enterType", 3);
        ShopeeSdk.getInstance().navigator.push(activity,
                NavigationPath.fromRnPath("@shopee-rn/livestreaming/LUCKY_DRAW"), params);
    }

    /** The RN item bag with its params. */
    public static void openItemBag(Activity activity, ItemBagParam param, NavigatorInterface callback,
            boolean fullScreen, boolean fromCart) {
        JsonObject params = param.toJson();
        params.addProperty("full_screen", fullScreen);
        params.addProperty("from_cart", fromCart);
        params.addProperty("enterType", 3);
        ShopeeSdk.getInstance().navigator.push(activity,
                NavigationPath.fromRnPath("@shopee-rn/livestreaming/ITEM_BAG"), params);
    }
}
