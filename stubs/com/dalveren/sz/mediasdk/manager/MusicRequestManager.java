/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): asks the SDK's music library server
 * for a page of a category's music. That server can't be had, so each request fails with code -1.
 */
package com.dalveren.sz.mediasdk.manager;

import com.appsflyer.internal.interfaces.IAFz3z;

import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.RequestCallback;

public final class MusicRequestManager {
    public static IAFz3z perfEntry;

    public static void requestMusicList(String jobId, String pageContext, int categoryId, RequestCallback callback) {
        callback.onLoadStart();
        callback.onError(-1, "no music library server");
    }
}
