/*
 * Wires the version-two renderer into the engine behind IRenderFactory. init has to run first. It
 * sets up the render SDK and template engine singletons. It routes their breadcrumbs, exceptions
 * and feature-toggle lookups back to the DREConfig. It installs the factory that turns template
 * layers into views and loads the AOT templates. createVVBundleContext builds the bundle context
 * that the home-page prefetchTemplate and createRootView later cast to VVBundleContext, so both
 * expect objects of that class. createRootView builds a page's VafContext, registers the page
 * services on it, hooks impressions into the JS event emitter, and returns the root template view
 * together with that context.
 */
package com.dalveren.leego.render.v2;

import android.app.Activity;
import android.content.Context;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.interceptor.ImpressionInterceptor;
import com.dalveren.impression.dre.listener.ViewImpressionListener;
import com.dalveren.leego.DREConfig;
import com.dalveren.leego.DynamicRenderingEngineSDK;
import com.dalveren.leego.adapter.IDREFeatureToggleAdapter;
import com.dalveren.leego.adapter.packagermanager.model.DREAsset;
import com.dalveren.leego.adapter.tracker.DRETrackerUtilsKt;
import com.dalveren.leego.context.DREContext;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.context.service.CallEventEmitter;
import com.dalveren.leego.dre.base.bean.DREImpressionData;
import com.dalveren.leego.dre.base.debug.DREDebugUtil;
import com.dalveren.leego.instantmodule.spec.DREAnimationSpec;
import com.dalveren.leego.instantmodule.spec.DRETextLayoutSpec;
import com.dalveren.leego.instantmodule.spec.DREUIManagerSpec;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;
import com.dalveren.leego.render.IRenderFactory;
import com.dalveren.leego.render.RootViewWithContext;
import com.dalveren.leego.render.common.BaseVVBundleContext;
import com.dalveren.leego.render.common.BaseVafContext;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.DreViewStateHooker;
import com.dalveren.leego.render.common.ICallEventEmitter;
import com.dalveren.leego.render.common.IDREAnimationManager;
import com.dalveren.leego.render.common.IDreContextInfo;
import com.dalveren.leego.render.common.IDreTracking;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.render.v2.animation.DREAnimationManager;
import com.dalveren.leego.render.v2.event.EventActionService;
import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.template.AotTemplateHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropCollectionFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache.TemplateCacheManager;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXNodeTreeCreator;
import com.dalveren.leego.renderv2.vaf.framework.util.IVvBreadcrumbLogger;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.Map;

import org.json.JSONObject;

public final class RenderFactoryV2 implements IRenderFactory {

    @Override
    public void init(final Context context, final DREConfig config) {
        // Both arguments are checked up front because the lambdas registered below capture config
        // and call into it long after init has returned.
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(config, "config");
        // DRERenderSDK and GXTemplateEngine are process-wide singletons, so the hooks set here
        // apply to every page rendered through them afterwards.
        DRERenderSDK sdk = DRERenderSDK.INSTANCE;
        sdk.init(context);
        // Renderer breadcrumbs go to the config's breadcrumb logger at info level. The logger is
        // fetched from config on every message rather than captured once.
        sdk.setBreadcrumbLogger(new IVvBreadcrumbLogger() {
            @Override
            public void log(String message, Object data) {
                config.getBreadcrumbLogger().logInfo(message, data);
            }
        });
        // Renderer exceptions pass through handleException. It tries key-error tracking first and
        // then hands the exception to the config's exception callback.
        sdk.setExceptionCallback(e -> handleException(config, e));
        // A toggle lookup gives false whenever the config has no feature-toggle adapter.
        sdk.setToggleManager(key -> isFeatureToggleOn(config, key));
        GXTemplateEngine engine = GXTemplateEngine.INSTANCE;
        engine.init(context);
        // Only the layer types "TemplateView" and "RecyclerView" get views from this factory, and
        // any other type returns null. Each created view gets a new VafContext wrapping the
        // template context's own, plus the viewCache it was given.
        GXNodeTreeCreator.INSTANCE.setGXCreatorFactory(new GXNodeTreeCreator.GXCreatorFactory() {
            @Override
            public DREViewBase create(GXLayer gxLayer, GXTemplateContext context, DREViewCache viewCache) {
                Preconditions.checkParameterNotNull(gxLayer, "gxLayer");
                Preconditions.checkParameterNotNull(context, "context");
                Preconditions.checkParameterNotNull(viewCache, "viewCache");
                if (Preconditions.isEqual("TemplateView", gxLayer.getType())) {
                    return new DRETemplateView(new VafContext(context.getVafContext()), viewCache);
                } else {
                    return Preconditions.isEqual("RecyclerView", gxLayer.getType()) ? new DRERecyclerView(new VafContext(context.getVafContext()), viewCache) : null;
                }
            }
        });
        AotTemplateHelper aotLoader = AotTemplateHelper.INSTANCE;
        // The AOT entry is requested with a fresh PropCollectionFactory and the debug flag as read
        // at the moment init runs.
        aotLoader.init(config.getAotProvider().getAotEntry(new PropCollectionFactory(), DREDebugUtil.INSTANCE.getEnable()));
    }

    @Override
    public void prefetchTemplate(BaseVVBundleContext vvBundleContext) {
        Preconditions.checkParameterNotNull(vvBundleContext, "vvBundleContext");
        // Prefetch without a real page: a page context with id -1 and name "HOME_PAGE" is created,
        // and the same name is the page key for the cache. The cast means vvBundleContext must be
        // a VVBundleContext, such as one returned by createVVBundleContext, or a
        // ClassCastException is thrown.
        VVPageContext pageContext = new VVPageContext(-1L, "HOME_PAGE");
        TemplateCacheManager.INSTANCE.prefetchTemplate(new VafContext((VVBundleContext)vvBundleContext, pageContext), "HOME_PAGE");
    }

    @Override
    public void prefetchTemplate(BaseVafContext vafContext, String curPage) {
        Preconditions.checkParameterNotNull(vafContext, "vafContext");
        Preconditions.checkParameterNotNull(curPage, "curPage");
        // The cast requires vafContext to be a VafContext, such as the one paired with a root view
        // from createRootView.
        TemplateCacheManager.INSTANCE.prefetchTemplate((VafContext)vafContext, curPage);
    }

    @Override
    public RootViewWithContext createRootView(final long pageId, final String pageName, DreViewStateHooker viewStateHooker, Context context, final DREEngine engine, VVNotifyCenter vvNotifyCenter, IDreContextInfo iDreContextInfo, IDreTracking iDreTracking, IDREAnimationManager dreAnimationManager, ImpressionTarget impressionManager) {
        Preconditions.checkParameterNotNull(viewStateHooker, "viewStateHooker");
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(engine, "engine");
        Preconditions.checkParameterNotNull(vvNotifyCenter, "vvNotifyCenter");
        Preconditions.checkParameterNotNull(iDreContextInfo, "iDreContextInfo");
        Preconditions.checkParameterNotNull(iDreTracking, "iDreTracking");
        Preconditions.checkParameterNotNull(dreAnimationManager, "dreAnimationManager");
        Preconditions.checkParameterNotNull(impressionManager, "impressionManager");
        // Each root view gets its own page context carrying the state hooker, while the bundle
        // context comes from the engine and must be a VVBundleContext for the cast to succeed.
        VVPageContext pageContext = new VVPageContext(pageId, pageName);
        pageContext.setViewStateHooker(viewStateHooker);
        VafContext vafContext = new VafContext((VVBundleContext)engine.getViewBundleContext(), pageContext);
        // Only an Activity is recorded as the current activity. With an application or service
        // context, setCurActivity is not called.
        if (context instanceof Activity) {
            vafContext.setCurActivity((Activity)context);
        }

        // Each call appends a new interceptor to the target's list but overwrites its single
        // listener field. Two root views sharing one ImpressionTarget therefore leave two
        // interceptors, and only the second page's listener.
        ImpressionInterceptor interceptor = new ImpressionInterceptor();
        impressionManager.interceptors.add(interceptor);
        impressionManager.impressionListener = new ViewImpressionListener() {
            @Override
            public void onViewImpression(JSONObject impressionData) {
                Preconditions.checkParameterNotNull(impressionData, "impressionData");
                // optBoolean and optString give false and an empty string for missing keys, so an
                // event without "impressionOpt" takes the engine-listener branch.
                boolean impressionOpt = impressionData.optBoolean("impressionOpt");
                String impressionId = impressionData.optString("impressionId");
                // Optimized impressions are counted per page and emitted to JS; others go to the engine's listener
                if (impressionOpt) {
                    Map params = new DREMap();
                    params.put("impressionId", impressionId);
                    params.put("pageId", pageId);
                    params.put("timestamp", System.currentTimeMillis());
                    // The counter is keyed by the page id as a string. The first optimized
                    // impression on page 42 stores DREImpressionData(1, "42", 0), and each later
                    // one adds one to the native count, so three impressions leave it at 3.
                    if (DynamicRenderingEngineSDK.impressionEventMap.containsKey(String.valueOf(pageId))) {
                        DREImpressionData data = DynamicRenderingEngineSDK.impressionEventMap.get(String.valueOf(pageId));
                        if (data != null) {
                            data.setNative_impression_count(data.getNative_impression_count() + 1);
                        }
                    } else {
                        DREImpressionData impressionData1 = new DREImpressionData(1, String.valueOf(pageId), 0);
                        Map impressionEventMap = DynamicRenderingEngineSDK.impressionEventMap;
                        Preconditions.checkExpressionNotNull(impressionEventMap, "impressionEventMap");
                        impressionEventMap.put(String.valueOf(pageId), impressionData1);
                    }

                    // The emitted params carry the impression id, the page id and the current time
                    // in milliseconds, and the emit happens after the counter update.
                    engine.callJsFunction("DREEventEmitter", "emit", "impression", params);
                } else {
                    // The engine's listener is read on every event, so a listener set after this
                    // root view was created still receives events. If there is none, the event is
                    // dropped.
                    ViewImpressionListener impressionListener = engine.getImpressionListener();
                    if (impressionListener != null) {
                        impressionListener.onViewImpression(impressionData);
                    }
                }

            }
        };
        engine.getImpressionListener();
        // Services are registered before onCreate and before the root view is built, so anything
        // created from vafContext can look them up. EventActionService and CallEventEmitter are
        // new instances per page; the other services are the objects passed in.
        vafContext.registerService(ImpressionTarget.class, impressionManager);
        vafContext.registerService(ImpressionInterceptor.class, interceptor);
        vafContext.registerService(VVNotifyCenter.class, vvNotifyCenter);
        vafContext.registerService(IDreContextInfo.class, iDreContextInfo);
        vafContext.registerService(IDreTracking.class, iDreTracking);
        vafContext.registerService(EventActionService.class, new EventActionService());
        vafContext.registerService(IDREAnimationManager.class, dreAnimationManager);
        vafContext.registerService(ICallEventEmitter.class, new CallEventEmitter(engine));
        vafContext.onCreate();
        // The view manager and the root's native view are both set up with the application context
        // rather than the context passed in.
        vafContext.getViewManager().init(context.getApplicationContext());
        // The root is a DRETemplateView with its own fresh view cache, unlike the factory views,
        // which share the cache handed to them.
        DRETemplateView view = new DRETemplateView(vafContext, new DREViewCache());
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkExpressionNotNull(applicationContext, "context.applicationContext");
        view.createNativeView(applicationContext);
        // The view is returned paired with its VafContext so callers can reach the page's
        // registered services and prefetch against it.
        return new RootViewWithContext(view, vafContext);
    }

    @Override
    public BaseVVBundleContext createVVBundleContext(DREBundleInfo bundleInfo, Context context) {
        Preconditions.checkParameterNotNull(bundleInfo, "bundleInfo");
        String jsRootPath = bundleInfo.getJsRootPath();
        String bundleName = bundleInfo.getBundleName();
        int versionCode = bundleInfo.getVersionCode();
        // The bundle file name is the bundle name plus ".bundle", so "search" gives
        // "search.bundle".
        String bundleFileName = bundleInfo.getBundleName() + ".bundle";
        DREAsset dreAsset = bundleInfo.getDreAsset();
        // dsl holds the asset's engine version. A null asset and a null version both end up as an
        // empty string.
        String dsl = null;
        if (dreAsset != null) {
            dsl = dreAsset.getEngineVersion();
        }
        if (dsl == null) {
            dsl = "";
        }

        // The bundle context is built on the SDK's static app context. The context parameter is
        // not read here.
        Context appContext = DynamicRenderingEngineSDK.appContext;
        return new VVBundleContext(jsRootPath, bundleName, versionCode, bundleFileName, dsl, appContext);
    }

    /**
     * Tracking is attempted only for a DREVVException marked as a key error, and only while a DRE
     * context named "searchModule" exists. Any Throwable from tracking goes to
     * ExceptionCallbackHelper and is absorbed, so the original exception still reaches the
     * config's callback afterwards.
     */
    private static final void handleException(DREConfig $config, Exception e) {
        Preconditions.checkParameterNotNull($config, "$config");
        Preconditions.checkParameterNotNull(e, "e");

        try {
            DREContext dreContext = DynamicRenderingEngineSDK.getDREContext("searchModule");
            if (e instanceof DREVVException && ((DREVVException)e).isKeyError() && dreContext != null) {
                DRETrackerUtilsKt.trackKeyError(((DREVVException)e).getErrorCode(), e.getMessage(), dreContext.mPage, dreContext.getDreAsset());
            }
        } catch (Throwable trackingError) {
            ExceptionCallbackHelper.onThrowable(trackingError, $config.getExceptionCallback());
        }

        $config.getExceptionCallback().onException(e);
    }

    /**
     * Returns false when the config has no toggle adapter; otherwise returns the adapter's answer
     * for the key.
     */
    private static final boolean isFeatureToggleOn(DREConfig $config, String it) {
        Preconditions.checkParameterNotNull($config, "$config");
        IDREFeatureToggleAdapter featureToggleAdapter = $config.getFeatureToggleAdapter();
        return featureToggleAdapter != null ? featureToggleAdapter.isFeatureOn(it) : false;
    }

    @Override
    public IDREAnimationManager createAnimationManager(DREEngine engine) {
        Preconditions.checkParameterNotNull(engine, "engine");
        // Each call builds a new animation manager bound to the given engine.
        return new DREAnimationManager(engine);
    }

    @Override
    public DRETextLayoutSpec createTextModule(InstantModuleContext context) {
        // This method and the two module factories below each return a new inner module bound to
        // the given InstantModuleContext; nothing is cached here.
        return new InnerTextLayoutV2(context);
    }

    @Override
    public DREAnimationSpec createAnimationModule(InstantModuleContext context) {
        return new InnerAnimationModuleV2(context);
    }

    @Override
    public DREUIManagerSpec createUIManager(InstantModuleContext context) {
        return new InnerUIManagerModuleV2(context);
    }
}
