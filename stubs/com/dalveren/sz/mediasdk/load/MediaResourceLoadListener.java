/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the app's side of the magic panel: it serves the panel's tab and effect lists. */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.util.ArrayList;

public interface MediaResourceLoadListener {
    void loadMagicItemList(String tabId, int startIndex, int pageSize, int scene, SSZMediaSDKDeviceInfo info, ItemListCallback callback);

    void loadMagicTabList(int startIndex, int pageSize, int scene, SSZMediaSDKDeviceInfo info, LoadCallback<ArrayList<SSZMediaMagicTable>> callback);

    void onLoadStarted();

    void onLoadCancelled();

    void onLoadReleased();
}
