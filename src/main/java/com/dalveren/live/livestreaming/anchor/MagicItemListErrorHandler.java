package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.network.NetworkException;
import com.dalveren.sz.mediasdk.load.ItemListCallback;
import com.dalveren.sz.mediasdk.load.MediaResourceLoadListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Tells the magic panel that asked for a tab's items that the live server did not give them. */
public final class MagicItemListErrorHandler implements Function2<Long, NetworkException, Unit> {

    public final MediaResourceLoadListener listener;
    public final ItemListCallback callback;

    public MagicItemListErrorHandler(MediaResourceLoadListener listener, ItemListCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Long tabId, NetworkException error) {
        if (callback != null) {
            callback.onFailure(String.valueOf(tabId), error.errorCode, error.errorMessage);
        }
        return Unit.INSTANCE;
    }
}
