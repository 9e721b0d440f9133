package com.dalveren.app.network.http.api;

/** The app server's API that the user component hands out (AppComponent.getSessionApi); nothing calls it yet. */
public interface SessionApi {
}
