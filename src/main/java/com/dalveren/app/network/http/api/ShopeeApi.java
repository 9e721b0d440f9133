package com.dalveren.app.network.http.api;

/** The app server's API that the user component hands out (AppComponent.getShopeeApi); nothing calls it yet. */
public interface ShopeeApi {
}
