/*
 * Exposes BindingX-style animation binding to the script side, and runs only when the batch-update
 * toggle is on. bind parses the JSON parameters and hands them to bindAnimation. bindAnimation
 * posts the work to a lazily created worker thread and blocks the caller until the worker returns
 * a token, for at most 500 ms. On the worker, prepareInternal lazily builds the platform manager
 * and the BindingX core. If the anchor view does not exist yet, the binding is parked in
 * waitBindMap and waitBindAnchorSet, and makeUpBindAnimation retries it once that element has
 * rendered. Property updates produced off the main thread are re-posted to the main looper, and
 * unit conversion uses the screen density cached in scale.
 */
package com.dalveren.leego.render.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.DREConfigManager;
import com.dalveren.leego.adapter.packagermanager.model.DREAsset;
import com.dalveren.leego.bindingx.core.BindingXCore;
import com.dalveren.leego.bindingx.core.IEventHandler;
import com.dalveren.leego.bindingx.core.PlatformManager;
import com.dalveren.leego.bindingx.core.internal.BindingXTouchHandler;
import com.dalveren.leego.bindingx.core.internal.Utils;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;
import com.dalveren.leego.instantmodule.spec.DREAnimationSpec;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.exception.ExceptionCallback;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.render.v2.animation.DREAnimationManager;
import com.dalveren.leego.renderv2.vaf.virtualview.animation.BindingXScrollHandler;
import com.dalveren.leego.renderv2.vaf.virtualview.animation.DRENativeViewUpdateService;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImageImp;
import com.dalveren.leego.utils.ScreenUtils;
import com.dalveren.leego.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InnerAnimationModuleV2 extends DREAnimationSpec {

    private static String TAG = "DREAnimation";
    public static final String MODULE_NAME = "DREAnimation";

    /**
     * Created on the first executeAsynchronously call and set back to null by invalidate, so any
     * later call starts a new worker.
     */
    private InternalWorkerThreadV2 mWorkerThread = null;
    private BindingXCore mBindingXCore;
    private PlatformManager mPlatformManager;

    private DREAnimationManager dreAnimationManager = null;

    /**
     * Multiplier between script units and native pixels, set to the screen density in
     * prepareInternal. With density 3, webToNative(10) gives 30 and nativeToWeb(30) gives 10.
     */
    private float scale = 0f;

    /**
     * Deferred bindings, keyed by (anchor, eventType) and mapped to the raw params JSON. A second
     * pending bind with the same anchor and event type replaces the earlier params.
     */
    private ConcurrentHashMap<Pair<String, String>, String> waitBindMap = new ConcurrentHashMap<>();
    /**
     * Anchors that still have at least one entry in waitBindMap, so makeUpBindAnimation can return
     * early for elements with nothing pending.
     */
    private Set<String> waitBindAnchorSet = Collections
            .synchronizedSet(new HashSet<String>());

    public InnerAnimationModuleV2(InstantModuleContext context) {
        super(context);
    }

    /**
     * Builds the three callbacks BindingX uses: view lookup by expression, property writes onto
     * views, and unit conversion through scale. All of them read dreAnimationManager and scale
     * lazily, so they see whatever prepareInternal has set.
     */
    private PlatformManager createPlatformManager() {
        return new PlatformManager.Builder()
                .withViewFinder(new PlatformManager.IViewFinder() {
                    @Override
                    public View findViewBy(String expression, Object... args) {
                        // The expression is trimmed and resolved through the animation manager.
                        // Any exception is reported and turned into null, so BindingX sees a
                        // missing view instead of a crash.
                        if (dreAnimationManager != null && !TextUtils.isEmpty(expression)) {
                            try {
                                String trim = expression.trim();
                                return dreAnimationManager.findViewById(trim);
                            } catch (Throwable e) {
                                reportException(new Exception("DREAnimation#findViewBy", e));
                                return null;
                            }
                        }
                        return null;
                    }
                })
                .withViewUpdater(new PlatformManager.IViewUpdater() {
                    @Override
                    public void synchronouslyUpdateViewOnUIThread(final View view, final String property, final Object value,
                                                                  PlatformManager.IDeviceResolutionTranslator resolutionTranslator, final Map<String, Object> constantBindings, Object... args) {
                        String expression = null;
                        // Only a String in the first extra argument counts as the target
                        // expression. Without one, or without a manager, the update is silently
                        // dropped.
                        if (args != null && args.length >= 1 && args[0] instanceof String) {
                            expression = (String) args[0];
                        }

                        if (dreAnimationManager == null || TextUtils.isEmpty(expression)) {
                            return;
                        }
                        final String finalExpression = expression.trim();
                        // On the main thread the update is applied right away. Otherwise it is
                        // posted to the front of the main queue so it runs ahead of already queued
                        // main-thread work.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            try {
                                DRENativeViewUpdateService.findUpdater(property)
                                        .update(finalExpression, view, value, resolutionTranslator, constantBindings);
                            } catch (Throwable throwable) {
                                reportException(new Exception("DREAnimationModule#Thread.currentThread() == Looper.getMainLooper().getThread() DRENativeViewUpdateService.findUpdater", throwable));
                            }
                        } else {
                            ThreadUtils.Main.postAtFrontOfQueue(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        DRENativeViewUpdateService.findUpdater(property)
                                                .update(finalExpression, view, value, resolutionTranslator, constantBindings);
                                    } catch (Throwable throwable) {
                                        reportException(new Exception("DREAnimationModule#postAtFrontOfQueue DRENativeViewUpdateService.findUpdater", throwable));
                                    }
                                }
                            });
                        }
                    }
                })
                .withDeviceResolutionTranslator(new PlatformManager.IDeviceResolutionTranslator() {
                    @Override
                    public double nativeToWeb(double value, Object... args) {
                        return value / scale;
                    }

                    @Override
                    public double webToNative(double value, Object... args) {
                        return value * scale;
                    }

                })
                .build();
    }

    /**
     * Every task goes through the same mWorkerThread instance, so binds, unbinds and releases
     * issued from this module share one worker.
     */
    private void executeAsynchronously(Runnable task) {
        if (mWorkerThread == null) {
            mWorkerThread = new InternalWorkerThreadV2("bindingX-thread");
        }
        mWorkerThread.postRunnableGuarded(task);
    }

    /**
     * Returns true only when the engine is a DREEngine whose asset module name is "miniFeed" and
     * the runtime switch "batch_update_data" is on. In every other case bind returns an error map,
     * and unbind and unbindAll do nothing.
     */
    private boolean getBatchUpdateDataToggle() {
        if (coreContext instanceof DREEngine) {
            final DREEngine DREEngine = (DREEngine) coreContext;
            final DREAsset dreAsset = DREEngine.getBundleInfo().getDreAsset();
            if (dreAsset != null) {
                if (TextUtils.equals(dreAsset.getModuleName(), "miniFeed")) {
                    return DRERuntimeSwitch.INSTANCE.isRuntimeToggleOn("batch_update_data");
                }
            }
        }
        return false;
    }

    /**
     * Returns the bind token produced on the worker. The result is null if the worker has not
     * finished within 500 ms, and "" if posting or waiting throws. Callers treat null and "" alike
     * as failure.
     */
    private String bindAnimation(final String params, final Map config) {
        String reusable = null;
        try {
            // The latch is counted down in the finally block, so an exception on the worker
            // releases the waiting caller at once instead of after the full timeout.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ArrayList<String> strings = new ArrayList<>(2);
            final List<String> finalStrings = strings;
            executeAsynchronously(new Runnable() {
                @Override
                public void run() {
                    try {
                        prepareInternal();
                        String bindId = "";
                        String anchor = Utils.getStringValue(config, "anchor");
                        String eventType = Utils.getStringValue(config, "eventType");

                        // 判断是否有anchor绑定控件
                        boolean canBindAnimation = false;
                        // An anchor whose view cannot be found yet turns the request into a
                        // deferred binding rather than an error.
                        if (!TextUtils.isEmpty(anchor)) {
                            View view = mPlatformManager.getViewFinder().findViewBy(anchor);
                            if (view == null) {
                                canBindAnimation = false;
                                Pair<String, String> key = new Pair<>(anchor, eventType);
                                waitBindMap.put(key, params);
                                waitBindAnchorSet.add(anchor);
                                // a pending binding reports its anchor as the token
                                bindId = anchor;
                            } else {
                                canBindAnimation = true;
                            }
                        } else {
                            canBindAnimation = true;
                        }

                        if (canBindAnimation) {
                            // State changes from BindingX are forwarded to script as a
                            // "bindingx:statechange" event whose payload is the callback map
                            // converted to a JSON string.
                            bindId = mBindingXCore.doBind(coreContext.getContext(), null, config, new BindingXCore.JavaScriptCallback() {
                                @Override
                                public void callback(Object o) {
                                    if (o instanceof Map) {
                                        coreContext.callJsFunction(
                                                "DREEventEmitter",
                                                "emit",
                                                "bindingx:statechange",
                                                map2Json((Map) o).toJSONString());
                                    }
                                }
                            });
                        }
                        // The id is appended even when empty. A result that arrives after the
                        // caller's 500 ms wait has elapsed is still added but never read.
                        finalStrings.add(bindId);
                        // 绑定BxId与View
                        if (!TextUtils.isEmpty(bindId) && dreAnimationManager != null) {
                            // Collects the "element" ids from the runtime props and associates
                            // them with the id. For a deferred binding the id is the anchor
                            // itself, so its elements are registered under the anchor name.
                            Set<String> uniqueIds = new HashSet<>();
                            List<Map<String, Object>> props = Utils.getRuntimeProps(config);
                            if (props != null && props.size() > 0) {
                                for (int i = 0; i < props.size(); i++) {
                                    Map<String, Object> prop = props.get(i);
                                    if (prop.containsKey("element")) {
                                        uniqueIds.add((String) prop.get("element"));
                                    }
                                }
                            }
                            dreAnimationManager.bindBxId(bindId, uniqueIds);
                        }
                    } catch (Throwable e) {
                        reportException(new Exception("DREAnimationModule#bindAnimation bindAnimation unexpected internal error", e));
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
            // The await result is ignored. On timeout the list is usually still empty, so reusable
            // stays null.
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
            if (strings.size() > 0) {
                reusable = strings.get(0);
            }
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#bindAnimation", e));
            reusable = "";
        }

        return reusable;
    }

    /**
     * Synchronized because both the worker and getComputedStyle, on its calling thread, may run
     * it. The order matters: scale and the animation manager are set before createPlatformManager,
     * and the core is built from mPlatformManager. If coreContext is not a DREEngine, the cast
     * throws, the error is reported, and mPlatformManager stays null.
     */
    private synchronized void prepareInternal() {
        try {
            if (mPlatformManager == null) {
                scale = ScreenUtils.getScreenDensity(coreContext.getContext());
                dreAnimationManager = (DREAnimationManager) ((DREEngine) coreContext).getDreAnimationManager();
                mPlatformManager = createPlatformManager();
            }

            if (mBindingXCore == null) {
                mBindingXCore = new BindingXCore(mPlatformManager);
                // Registers factories for the "scroll" and "pan" event types, which BindingX
                // instantiates per binding with the target context and platform manager.
                mBindingXCore.registerEventHandler("scroll", new BindingXCore.ObjectCreator<IEventHandler, Context, PlatformManager>() {
                    @Override
                    public IEventHandler createWith(Context targetContext, PlatformManager platformManager, Object... args) {
                        return new BindingXScrollHandler(targetContext, platformManager, args);
                    }
                });

                mBindingXCore.registerEventHandler("pan", new BindingXCore.ObjectCreator<IEventHandler, Context, PlatformManager>() {
                    @Override
                    public IEventHandler createWith(Context targetContext, PlatformManager platformManager, Object... args) {
                        return new BindingXTouchHandler(targetContext, platformManager, args);
                    }
                });
            }

        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#prepareInternal", e));
        }
    }

    /**
     * Looks up the callback under a fixed namespace key and does nothing when none is registered.
     */
    public static void reportException(Exception exception) {
        ExceptionCallback exceptionCallback = DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_");
        if (exceptionCallback != null) {
            exceptionCallback.onException(exception);
        }
    }

    @Override
    public void prepare(final String params) {
        try {
            // Warms up the platform manager and core on the worker so the first bind does less
            // work. The params argument is not read.
            executeAsynchronously(new Runnable() {
                @Override
                public void run() {
                    prepareInternal();
                }
            });
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#prepare", e));
        }
    }

    @Override
    public DREMap bind(final String params) {
        try {
            boolean batchUpdateDataToggle = getBatchUpdateDataToggle();
            if (!batchUpdateDataToggle) {
                DREMap errResp = new DREMap();
                errResp.put("state", "error");
                errResp.put("msg", "native bind toggle is not open");
                return errResp;
            }

            Object token = "";
            String errMessage = "default";
            try {
                if (TextUtils.isEmpty(params)) {
                    DREMap errResp = new DREMap();
                    errResp.put("state", "error");
                    errResp.put("msg", "params is null");
                    return errResp;
                }

                JSONObject configJson = JSON.parseObject(params);
                // json2Map copies only top-level keys, so nested objects in the config stay as
                // fastjson values.
                Map config = params == null ? Collections.emptyMap() : json2Map(configJson);
                token = bindAnimation(params, config);
            } catch (Exception e) {
                // Only exceptions from parsing or from setting up the call land here, because
                // bindAnimation reports its own errors.
                errMessage = e.getMessage() != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "Exception";
            }

            DREMap response = new DREMap();
            // When bindAnimation timed out, token is null and the response becomes {state:"error",
            // msg:"default"}.
            if (!TextUtils.isEmpty((String) token)) {
                response.put("token", (String) token);
            } else {
                response.put("state", "error");
                response.put("msg", errMessage);
            }

            return response;
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#bind", e));
            return new DREMap();
        }
    }

    @Override
    public void unbind(String params) {
        try {
            boolean batchUpdateDataToggle = getBatchUpdateDataToggle();
            if (!batchUpdateDataToggle) {
                return;
            }

            if (params == null) {
                return;
            }
            final String finalParams = params;
            // Parsing and unbinding both happen on the worker, so unbind returns before the
            // binding is actually removed. The "token" field doubles as the id registered with the
            // animation manager.
            executeAsynchronously(new Runnable() {
                @Override
                public void run() {
                    JSONObject configJson = JSON.parseObject(finalParams);
                    Map config = json2Map(configJson);

                    if (mBindingXCore != null) {
                        mBindingXCore.doUnbind(config);
                        String bxId = Utils.getStringValue(config, "token");
                        dreAnimationManager.unbindBxId(bxId);
                    }
                }
            });
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#unbind", e));
        }
    }

    @Override
    public void unbindAll() {
        try {
            boolean batchUpdateDataToggle = getBatchUpdateDataToggle();
            if (!batchUpdateDataToggle) {
                return;
            }

            // Pending deferred bindings are discarded together with every active BindingX binding.
            // Because this runs on the worker, a makeUpBindAnimation call that arrives later finds
            // nothing to retry.
            executeAsynchronously(new Runnable() {
                @Override
                public void run() {
                    waitBindMap.clear();
                    waitBindAnchorSet.clear();
                    if (mBindingXCore != null) {
                        mBindingXCore.doRelease();
                    }
                }
            });
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#unbindAll", e));
        }

    }

    @Override
    public DREMap getComputedStyle(String ref) {
        try {
            prepareInternal();
            PlatformManager.IDeviceResolutionTranslator translator = mPlatformManager.getResolutionTranslator();

            View view = mPlatformManager.getViewFinder().findViewBy(String.valueOf(ref));

            if (view == null) {
                return new DREMap();
            }

            Map<String, Object> styles = new HashMap<>();
            styles.put("translateX", translator.nativeToWeb(view.getTranslationX()));
            styles.put("translateY", translator.nativeToWeb(view.getTranslationY()));

            styles.put("rotateX", Utils.normalizeRotation(view.getRotationX()));
            styles.put("rotateY", Utils.normalizeRotation(view.getRotationY()));
            styles.put("rotateZ", Utils.normalizeRotation(view.getRotation()));

            styles.put("scaleX", view.getScaleX());
            styles.put("scaleY", view.getScaleY());

            styles.put("opacity", view.getAlpha());

            // A background is read only for a DRENativeImageImp that is also an IContainer with a
            // DREViewBase virtual view. A color of 0 means either no such view or fully
            // transparent black, and in both cases background-color is omitted.
            int color = 0;
            if (view instanceof DRENativeImageImp) {
                if (view instanceof IContainer) {
                    final ViewBase virtualView = ((IContainer) view).getVirtualView();
                    if (virtualView instanceof DREViewBase) {
                        color = ((DREViewBase) virtualView).style.background;
                    }
                }
            }
            if (color != 0) {
                // Alpha becomes a 0–1 fraction. For example, 0x80FF0000 formats as
                // "rgba(255,0,0,0.501961)". The %f separator is always a dot.
                double a = (double) Color.alpha(color) / 255;
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                styles.put("background-color",
                        String.format(Locale.US,
                                "rgba(%d,%d,%d,%f)", red, green, blue, a));
            }

            // The same transform is repeated as a JSON string under "transform3d". Here the
            // translations are narrowed to float, whereas the top-level entries keep the double
            // values.
            JSONObject config = new JSONObject();
            config.put("translateX", (float) translator
                    .nativeToWeb(view.getTranslationX()));
            config.put("translateY", (float) translator
                    .nativeToWeb(view.getTranslationY()));
            config.put("rotateX", Utils.normalizeRotation(view.getRotationX()));
            config.put("rotateY", Utils.normalizeRotation(view.getRotationY()));
            config.put("rotateZ", Utils.normalizeRotation(view.getRotation()));
            config.put("scaleX", view.getScaleX());
            config.put("scaleY", view.getScaleY());

            styles.put("transform3d", config.toJSONString());

            return new DREMap(styles);
        } catch (Exception e) {
            reportException(new Exception("DREAnimationModule#getComputedStyle", e));
        }

        return new DREMap();
    }

    @Override
    public DREArray supportFeatures() {
        return null;
    }

    /**
     * Builds a shallow copy of the top-level entries and returns an empty map for null input.
     * Nested JSON values are kept as the same objects.
     */
    public static Map<String, Object> json2Map(JSONObject j) {
        if (j == null) {
            return new HashMap<>();
        }
        Map<String, Object> map = new HashMap<>();
        Set<String> keys = j.keySet();
        for (String key : keys) {
            Object object = j.get(key);
            map.put(key, object);
        }
        return map;
    }

    /**
     * Builds a shallow copy with keys turned into strings. A null key throws inside the loop,
     * which is reported and produces an empty JSONObject.
     */
    public static JSONObject map2Json(Map<String, Object> map) {
        try {
            if (map == null) {
                return new JSONObject();
            }
            JSONObject json = new JSONObject();
            Set<?> keys = map.entrySet();
            for (Object keyObj : keys) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) keyObj;
                json.put(entry.getKey().toString(), entry.getValue());
            }

            return json;
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#map2Json", e));
            return new JSONObject();
        }

    }

    @Override
    public void invalidate() {
        super.invalidate();
        try {
            if (mWorkerThread != null) {
                mWorkerThread.quitSafely();
                mWorkerThread = null;
            }
        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#invalidate", e));
        }
    }

    // 首渲之后，补偿渲染
    @Override
    public void makeUpBindAnimation(String elementId) {
        try {
            if (TextUtils.isEmpty(elementId)) {
                return;
            }
            boolean containsKey = waitBindAnchorSet.contains(elementId);
            if (!containsKey) {
                return;
            }

            // Keys are collected and removed after the loop instead of during iteration over
            // waitBindMap.
            HashSet<Pair<String, String>> removeSet = new HashSet<>();
            for (Map.Entry<Pair<String, String>, String> entry : waitBindMap.entrySet()) {
                Pair<String, String> key = entry.getKey();
                if (key.first.equals(elementId)) {
                    String value = entry.getValue();
                    JSONObject configJson = JSON.parseObject(value);
                    Map config = value == null ? Collections.emptyMap() : json2Map(configJson);

                    String bindId = bindAnimation(value, config);
                    removeSet.add(key);

                    if (TextUtils.isEmpty(bindId)) {
                        Map map = new HashMap();
                        map.put("token", elementId);
                        map.put("state", "cancel");
                        String jsFunctionName = map2Json(map).toJSONString();
                        coreContext.callJsFunction(
                                "DREEventEmitter",
                                "emit",
                                "bindingx:statechange",
                                jsFunctionName);
                    }
                }
            }

            // Each retried pair is removed together with its anchor. This runs after all pairs for
            // the element have been retried, so dropping the anchor once is enough.
            for (Pair<String, String> item : removeSet) {
                waitBindMap.remove(item);
                waitBindAnchorSet.remove(item.first);
            }

        } catch (Throwable e) {
            reportException(new Exception("DREAnimationModule#makeUpBindAnimation", e));
        }

    }
}
