/*
 * Builds a StickerClient on each get() from several inputs: the injected session preferences and
 * HTTP client, a server URL looked up for the fixed "TW" value, a shared-preferences file named
 * "sticker_store", the session token and the screen density.
 */
package com.dalveren.app.application;

import com.ixtefen.sticker.StickerClient;
import com.dalveren.app.data.store.SessionPreferences;
import com.dalveren.app.helper.StickerHelper;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class StickerProvider implements Provider {
  public final AppModule component;

  public final Provider<SessionPreferences> storeProvider;

  public final Provider<OkHttpClient> clientProvider;

  public StickerProvider(AppModule component,
                         Provider<SessionPreferences> storeProvider,
                         Provider<OkHttpClient> clientProvider) {
        this.component = component;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

  @Override
  public Object get() {
        SessionPreferences sp = storeProvider.get();
        OkHttpClient client = clientProvider.get();
        String serverUrl = StickerHelper.getServerUrl("TW");
        ShopeeApplication application = this.component.application;
        // Mode 0 is Context.MODE_PRIVATE. The token is read here at construction time and passed
        // in as a value.
        return new StickerClient(application.getSharedPreferences("sticker_store", 0), client, serverUrl, "TW",
                sp.getToken(), application.getResources().getDisplayMetrics().density);
    }

}
