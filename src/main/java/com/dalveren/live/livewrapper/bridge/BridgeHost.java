package com.dalveren.live.livewrapper.bridge;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.facebook.react.bridge.Promise;

/** A live screen that takes the React bridge's calls; each payload is the JSON string the page sent. */
public interface BridgeHost {
    void handleReactTag(String tag);

    void onReactTagResolved(String params, Promise promise);

    void onCloseStatus(String params);

    void forwardRnMessage(String name, PromiseResolver<?> result);

    void onReactPageInfo(String jsonObject);

    void onCloseMessage(String arg);

    void showProductCard(String body);

    void updateProductCount(String body);

    void dismissPromotionPopup(String params);

    void setPendingKey(String type);

    void registerPromise(String key, Promise promise);
}
