package com.dalveren.app.network.http.api.noti;

/** The app server's API that the user component hands out (AppUserComponent.getNotiApi); nothing calls it yet. */
public interface NotiApi {
}
