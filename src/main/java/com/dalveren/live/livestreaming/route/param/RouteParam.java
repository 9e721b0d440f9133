package com.dalveren.live.livestreaming.route.param;

import com.google.gson.JsonObject;

/** A page that a room asks the screen to open: its app URL ("rn/<module path>" a React page) and its data. */
public class RouteParam {

    public String url;
    public JsonObject data;

    public RouteParam(String url, JsonObject data) {
        this.url = url;
        this.data = data;
    }
}
