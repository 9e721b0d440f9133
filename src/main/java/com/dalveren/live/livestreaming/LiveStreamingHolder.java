package com.dalveren.live.livestreaming;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.live.livestreaming.anchor.store.AnchorStore;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveService;
import com.dalveren.sz.image.ImageLoaderApi;
import com.dalveren.sz.image.ImageRequestBuilder;

/**
 * What the live pages share about the app's live streaming: the lucky draw types that this build
 * runs, the streamer incentive's service, the store they keep on the device, and their image
 * loader.
 */
public final class LiveStreamingHolder {

    private static final LiveStreamingHolder INSTANCE = new LiveStreamingHolder();

    /** The audience screen that opened last, which the float window goes back to. */
    public static java.lang.ref.WeakReference<android.app.Activity> activityRef;

    private final IncentiveService incentiveService = new IncentiveService();
    private LiveCommonStore store;
    /** What the host's pages keep on the device, made on first use by the pages. */
    public AnchorStore anchorStore;
    /** The app, as the stores' context. */
    public final android.content.Context context = ShopeeApplication.get();

    private LiveStreamingHolder() {
    }

    public static LiveStreamingHolder getInstance() {
        return INSTANCE;
    }

    /** The app. */
    public android.app.Application getApplication() {
        return ShopeeApplication.get();
    }

    /** The streamer incentive's service. */
    public IncentiveService getIncentiveService() {
        return incentiveService;
    }

    /** What the live pages keep on the device, made on first use. */
    public synchronized LiveCommonStore getStore() {
        if (store == null) {
            store = new LiveCommonStore(ShopeeApplication.get());
        }
        return store;
    }

    /**
     * Whether this build runs a lucky draw of the type: the types 1 to 4, which the host's draw
     * panel offers (the plain draws 1 and 2, and 3 and 4, which the draw-type filter can leave out).
     */
    public static boolean isSupportedDrawType(int type) {
        return type >= 1 && type <= 4;
    }

    /** The live pages' image loader. */
    public static ImageLoaderApi getImageLoader() {
        return ImageRequestBuilder::new;
    }
}
