package com.dalveren.live.livestreaming;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.live.livestreaming.anchor.store.AnchorStore;
import com.dalveren.live.livestreaming.common.store.LiveCommonStore;
import com.dalveren.live.livestreaming.feature.incentive.IncentiveService;
import com.dalveren.sz.image.ImageLoaderApi;
import com.dalveren.sz.image.ImageRequestBuilder;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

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

    /** The host's live page and what it shows, while it runs (weakly held). */
    public static WeakReference<Activity> anchorActivityRef;
    public static WeakReference<View> dashboardViewRef;
    public static WeakReference<Object> luckyDrawControllerRef;
    /** The callbacks the running live page hands its features; cleared when it ends. */
    public static Object anchorCallback;
    public static Object roomCallback;
    public static Object eventCallback;
    /** The live page attached now, null while none is. */
    public static WeakReference<Activity> attachedPage;

    private final Config config = new Config();

    /** The live pages' settings. */
    public static final class Config {
        public boolean netStatusEnabled = true;

        /** Whether the host's page shows its network status. */
        public boolean isNetStatusEnabled() {
            return netStatusEnabled;
        }
    }

    /** The services that a live page's context uses: its image loads and RN pages. */
    public static final class ContextServices {
        public final Context context;

        ContextServices(Context context) {
            this.context = context;
        }

        /** Stops and clears an image load that targets a view or target of this context. */
        public void release(Object target) {
            if (target instanceof Target) {
                Glide.with(context).clear((Target<?>) target);
            } else if (target instanceof View) {
                Glide.with(context).clear((View) target);
            }
        }

        /** Opens the RN module as a page of the app, with the props. */
        public void openRNPage(String moduleName, JsonObject props) {
            if (context instanceof Activity) {
                ShopeeSdk.getInstance().navigator.push((Activity) context, NavigationPath.fromRnPath(moduleName), props);
            }
        }
    }

    /** Gives a context's services. */
    public static final class ServiceProvider {
        public ContextServices forContext(Context context) {
            return new ContextServices(context);
        }
    }

    private static final ServiceProvider SERVICE_PROVIDER = new ServiceProvider();

    private LiveStreamingHolder() {
    }

    public static ServiceProvider getServiceProvider() {
        return SERVICE_PROVIDER;
    }

    /** A live page starts: it is the page attached now. */
    public static void attach(Activity page) {
        attachedPage = new WeakReference<>(page);
    }

    /** A live page ends: it is no longer attached (a newer page stays). */
    public static void detach(Activity page) {
        if (attachedPage != null && attachedPage.get() == page) {
            attachedPage = null;
        }
    }

    public Config getConfig() {
        return config;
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
