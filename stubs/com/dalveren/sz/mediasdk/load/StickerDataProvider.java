/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the app's side of the sticker panel: it serves sticker tabs, lists and details. */
package com.dalveren.sz.mediasdk.load;

public interface StickerDataProvider {
    void requestStickerByKey(String key, LoadCallback callback);

    void requestStickerTabs(LoadCallback callback);

    void requestStickerList(long tabId, int pageSize, String offset, LoadCallback callback);

    void requestMoreStickers(long tabId, int pageSize, String offset, LoadCallback callback);

    void requestStickerDetail(long tabId, LoadCallback callback);
}
