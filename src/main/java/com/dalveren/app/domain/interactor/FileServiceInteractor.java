package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

import dagger.Lazy;
import okhttp3.OkHttpClient;

/** Fetches files over the app's HTTP client, which is made when first needed, and posts on the event bus. */
public class FileServiceInteractor {

    public final EventBus eventBus;
    public final Lazy<OkHttpClient> okHttpClient;

    public FileServiceInteractor(EventBus eventBus, Lazy<OkHttpClient> okHttpClient) {
        this.eventBus = eventBus;
        this.okHttpClient = okHttpClient;
    }
}
