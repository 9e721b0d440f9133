package com.dalveren.app.network.http.api;

/** The app server's API that the user component hands out (AppComponent.getGenericApi); nothing calls it yet. */
public interface GenericApi {
}
