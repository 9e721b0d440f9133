/*
 * Rendering context for one view tree. It joins a bundle-level context, which supplies the app
 * context, loaders, thread manager and bundle metadata, with a page-level VVPageContext, which
 * supplies ids, flags, services, and the video and exposure helpers. It also owns its own event
 * manager, view manager and container service. Each constructor wires the view manager and
 * container service back to this context, and the view manager picks its view factory at that
 * moment from the scene and the binary-template setting. After construction, onCreate configures
 * async view preloading from feature flags. Views and containers are handed out and taken back
 * through the create and recycle pairs.
 */
package com.dalveren.leego.renderv2.vaf.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalveren.leego.render.common.BaseVVPageContext;
import com.dalveren.leego.render.common.BaseVafContext;
import com.dalveren.leego.render.common.DreContextInfo;
import com.dalveren.leego.render.common.IDreContextInfo;
import com.dalveren.leego.render.common.VVExceptionCallback;
import com.dalveren.leego.renderv2.vaf.framework.cm.ContainerService;
import com.dalveren.leego.renderv2.vaf.virtualview.AsyncViewCreator;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventManager;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ImageLoader;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadManager;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.VideoManager;
import com.dalveren.leego.renderv2.vaf.virtualview.loader.StringLoader;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.ExposureAreaMonitor;

public class VafContext implements BaseVafContext {
    private static final String TAG = "VV-PageContext";
    public final VVPageContext pageContext;
    public final VVBundleContext vvBundleContext;
    /**
     * Static, so each constructor that reads ViewConfiguration overwrites the value for every
     * instance; the copy constructor leaves it as it was.
     */
    public static int SLOP;

    public static final int SCENE_HOME_PAGE = 1;
    public static final int SCENE_DRE = 2;
    public static final int SCENE_DRE_REFACTOR = 3;
    public static final int SCENE_DEFAULT = SCENE_DRE_REFACTOR;
    /**
     * Starts at SCENE_DRE_REFACTOR (3) before any constructor body runs, so the factory chosen
     * during construction sees 3; setScene afterwards does not re-pick the factory.
     */
    private int mScene = SCENE_DEFAULT;

    private final EventManager mEventManager = new EventManager();
    private boolean isDestroyed = false;
    private final ViewManager mViewManager = new ViewManager();
    private final ContainerService mContainerService = new ContainerService();

    public VafContext(VVBundleContext wrapper, VVPageContext context) {
        vvBundleContext = wrapper;
        pageContext = context;
        mViewManager.setPageContext(this);
        mContainerService.setPageContext(this);
        // Falls back to a touch slop of 8 when the system configuration cannot be read.
        try {
            final ViewConfiguration configuration = ViewConfiguration.get(wrapper.getAppContext());
            SLOP = configuration.getScaledTouchSlop();
        } catch (Exception e) {
            SLOP = 8;
        }
    }

    /**
     * Walks from the service to the context info to its version, and returns the placeholder
     * "versionNull" if any step is null or the version is empty.
     */
    public final String getBundleVersion() {
        IDreContextInfo contextInfo = this.getService(IDreContextInfo.class);
        if (contextInfo != null) {
            DreContextInfo dreInfo = contextInfo.getDreContextInfo();
            if (dreInfo != null) {
                String version = dreInfo.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    return version;
                }
            }
        }

        return "versionNull";
    }

    /**
     * Prefers the SDK-wide callback and otherwise falls back to reportException, so callers always
     * get a non-null callback.
     */
    public VVExceptionCallback getExceptionCallback() {
        VVExceptionCallback exceptionCallback = DRERenderSDK.INSTANCE.getExceptionCallback();
        if (exceptionCallback == null) {
            exceptionCallback = VafContext::reportException;
        }

        return exceptionCallback;
    }

    /**
     * Preloading and auto-start are each turned on only when the scene is a DRE scene (2 or 3) and
     * the matching feature flag is on; otherwise they are explicitly set to false. This relies on
     * the factory the constructor already created.
     */
    public void onCreate() {
        boolean asyncViewCreateOn = this.isDRE() && this.isFeatureOn("android_vv_async_view_create");
        AsyncViewCreator<Object> viewCreator = getViewManager().getViewFactory().getAsyncViewCreator();
        viewCreator.setPreloadEnabled(asyncViewCreateOn);
        boolean asyncViewCreateAutoStartOn = this.isDRE() && this.isFeatureOn("android_vv_async_view_create_auto_start");
        viewCreator.setAutoStartPreloadEnabled(asyncViewCreateAutoStartOn);
    }

    /**
     * Unlike the two-argument constructor, the caller decides binary-template support directly.
     * The view manager does not combine a lifecycle flag with the bundle's own support.
     */
    public VafContext(VVBundleContext wrapper, VVPageContext context, boolean supportBinaryTemplate) {
        vvBundleContext = wrapper;
        pageContext = context;
        mViewManager.setPageContext(this, supportBinaryTemplate);
        mContainerService.setPageContext(this);
        try {
            final ViewConfiguration configuration = ViewConfiguration.get(wrapper.getAppContext());
            SLOP = configuration.getScaledTouchSlop();
        } catch (Exception e) {
            SLOP = 8;
        }
    }

    /**
     * Shares the source's bundle and page contexts, so page flags and services stay shared. It
     * gets a fresh event manager, view manager and container service, plus the default scene, and
     * SLOP is not recomputed.
     */
    public VafContext(VafContext context) {
        vvBundleContext = context.vvBundleContext;
        pageContext = context.pageContext;
        mViewManager.setPageContext(this);
        mContainerService.setPageContext(this);
    }

    // Default exception callback: exceptions are ignored
    private static void reportException(Exception e) {
    }

    public View createContainer(String containerClass) {
        return mContainerService.getContainer(containerClass);
    }

    /**
     * The view manager reuses a pooled view of this class when one is available and otherwise
     * builds a new one through its factory.
     */
    public ViewBase createView(String viewClass) {
        return mViewManager.getView(viewClass);
    }

    @Override
    public boolean supportBinaryTemplate() {
        return vvBundleContext.getSupportBinaryTemplate();
    }

    public final Context forViewConstruction() {
        return vvBundleContext.getAppContext();
    }

    /**
     * Can be null before setCurActivity or after the activity is collected; the
     * application-context getters do not depend on an activity.
     */
    public final Context getActivityContext() {
        return pageContext.getCurActivity();
    }

    public final Context getApplicationContext() {
        return vvBundleContext.getAppContext();
    }

    public final ContainerService getContainerService() {
        return mContainerService;
    }

    @Override
    public final Activity getCurActivity() {
        return pageContext.getCurActivity();
    }

    public String getDreBundleName() {
        return vvBundleContext.getDreBundleName();
    }

    public String getDreBundlePath() {
        return vvBundleContext.getDreBundlePath();
    }

    public String getDrePageKey() {
        return pageContext.getPageKey();
    }

    public int getDreVersionCode() {
        return vvBundleContext.getDreVersionCode();
    }

    public String getEngineVersion() {
        return vvBundleContext.getEngineVersion();
    }

    public final EventManager getEventManager() {
        return mEventManager;
    }

    public ExposureAreaMonitor getExposureAreaMonitor() {
        return pageContext.getExposureAreaMonitor();
    }

    public final ImageLoader getImageLoader() {
        return vvBundleContext.getImageLoader();
    }

    public String getBizId() {
        return vvBundleContext.getBizId();
    }

    @Override
    public BaseVVPageContext getPageContext() {
        return pageContext;
    }

    public long getPageId() {
        return pageContext.getPageId();
    }

    /**
     * Boxes the page's long delay into a Long.
     */
    public Long getPageUbtImpressionDelay() {
        return pageContext.getUbtImpressionDelay();
    }

    public int getScene() {
        return this.mScene;
    }

    /**
     * Services live on the page context, so every VafContext sharing that page sees the same
     * registrations.
     */
    public <S> S getService(Class<S> serviceClass) {
        return pageContext.getServiceManager().getService(serviceClass);
    }

    public final StringLoader getStringLoader() {
        return vvBundleContext.getBinaryLoader().getStringLoader();
    }

    public ThreadManager getThreadManager() {
        return vvBundleContext.getThreadManager();
    }

    public VideoManager getVideoManager() {
        return pageContext.getVideoManager();
    }

    public final ViewManager getViewManager() {
        return mViewManager;
    }

    public boolean isCachedTemplate() {
        return this.isFeatureOn("dre_preload_template");
    }

    /**
     * True for both DRE scenes (2 and 3); SCENE_HOME_PAGE or any other value gives false.
     */
    public boolean isDRE() {
        return getScene() == SCENE_DRE || getScene() == SCENE_DRE_REFACTOR;
    }

    public boolean isFeatureOn(String lifecycleName) {
        return DRERenderSDK.INSTANCE.isFeatureOn(lifecycleName);
    }

    public boolean isInScroll() {
        return pageContext.getInScroll();
    }

    public boolean isUseGaiaTemplate() {
        return true;
    }

    /**
     * Only sets the flag and clears EventData's static state; the page context, view manager and
     * container service are not torn down here.
     */
    @Override
    public void onDestroy() {
        isDestroyed = true;
        EventData.clear();
    }

    /**
     * Negative page indices are ignored; otherwise the page is forwarded to the bundle's string
     * loader when it has one.
     */
    public void onResume(int curPage) {
        if (curPage > -1) {
            StringLoader stringLoader = vvBundleContext.getBinaryLoader().getStringLoader();
            if (stringLoader != null) {
                stringLoader.setCurPage(curPage);
            }
        }

    }

    public void recycleContainer(IContainer container) {
        mContainerService.recycle(container, false);
    }

    public void recycleView(ViewBase view) {
        mViewManager.recycle(view);
    }

    public <S> void registerService(Class<S> serviceClass, S service) {
        pageContext.getServiceManager().register(serviceClass, service);
    }

    public void setCurActivity(Activity activity) {
        pageContext.setCurActivity(activity);
    }

    public void setInScroll(boolean inScroll) {
        pageContext.setInScroll(inScroll);
    }

    public void setPageUbtImpressionDelay(long delay) {
        pageContext.setUbtImpressionDelay(delay);
    }

    public void setScene(int scene) {
        this.mScene = scene;
    }
}
