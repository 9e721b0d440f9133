package com.dalveren.app.network.http.api;

/** The app server's API that the user component hands out (AppUserComponent.getHttpService); nothing calls it yet. */
public interface HttpService {
}
