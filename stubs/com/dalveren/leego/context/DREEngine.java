/*
 * Stand-in for the DRE engine (the app's JavaScript runtime for its DRE pages, which can't be had;
 * README.md, "Stand-ins"). In place of the JavaScript side it creates the instant modules that the
 * app declares with @InstantModuleComponent and calls their @JsMethod methods by module and method
 * name; what JavaScript would receive (a promise's value, a call of a JavaScript function) goes to
 * the host.
 */
package com.dalveren.leego.context;

import android.content.Context;

import android.util.Log;

import com.dalveren.impression.dre.ImpressionTarget;
import com.dalveren.impression.dre.listener.ViewImpressionListener;
import com.dalveren.leego.DREConfig;
import com.dalveren.leego.DREConfigManager;
import com.dalveren.leego.DynamicRenderingEngineSDK;
import com.dalveren.leego.adapter.tracker.JSErrorTrackerController;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.engine.jsc.JSCCallback;
import com.dalveren.leego.js.core.engine.jsc.JSContext;
import com.dalveren.leego.js.core.instantmodule.BaseInstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;
import com.dalveren.leego.instantmodule.spec.DREUIManagerSpec;
import com.dalveren.leego.render.IRenderFactory;
import com.dalveren.leego.render.RootViewWithContext;
import com.dalveren.leego.render.common.DREOperationView;
import com.dalveren.leego.render.common.DreContextInfo;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.render.common.BaseVVBundleContext;
import com.dalveren.leego.render.common.IDREAnimationManager;
import com.dalveren.leego.render.v2.RenderFactoryV2;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DREEngine implements InstantModuleContext {
    private static final byte[] ANNOTATION = ("L" + InstantModuleComponent.class.getName().replace('.', '/') + ";")
            .getBytes(StandardCharsets.UTF_8);

    private static Map<String, Class<?>> moduleClasses;

    private static final java.util.concurrent.Executor BRIDGE = java.util.concurrent.Executors
            .newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "DRE-bridge");
                thread.setDaemon(true);
                return thread;
            });

    private static final String NAMESPACE = "_HUMMER_SDK_NAMESPACE_DEFAULT_";

    private static IRenderFactory renderFactory;

    private final Context context;
    private BaseVVBundleContext viewBundleContext;
    private ViewImpressionListener impressionListener;
    private IDREAnimationManager dreAnimationManager;
    private final DREBundleInfo bundleInfo;
    private final JSErrorTrackerController jsErrorTrackerController = new JSErrorTrackerController();
    private final Map<String, BaseInstantModule> modules = new LinkedHashMap<>();
    private Consumer<String> js = line -> { };
    /** Whether the promise of the last method called is yet to be settled. */
    private volatile boolean promisePending;

    public DREEngine(Context context) {
        this(context, null);
    }

    /** An engine that runs the page of the given bundle. */
    public DREEngine(Context context, DREBundleInfo bundleInfo) {
        this.context = context;
        this.bundleInfo = bundleInfo;
        if (DynamicRenderingEngineSDK.appContext == null) {
            DynamicRenderingEngineSDK.appContext = context.getApplicationContext();
        }
    }

    public DREBundleInfo getBundleInfo() {
        return bundleInfo;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public JSErrorTrackerController getJsErrorTrackerController() {
        return jsErrorTrackerController;
    }

    /** The instant module of that name, created for this engine on first use; null if none has it. */
    public BaseInstantModule getInstantModule(String name) throws Exception {
        if (!modules.containsKey(name)) {
            Class<?> type = moduleClasses().get(name);
            modules.put(name, type != null ? (BaseInstantModule) type
                    .getConstructor(InstantModuleContext.class).newInstance(this) : renderModule(name));
        }
        return modules.get(name);
    }

    /** The renderer's modules, which the render factory makes for the engine. */
    private BaseInstantModule renderModule(String name) {
        switch (name) {
            case "DREUIManager":
                return renderFactory(context).createUIManager(this);
            case "DRETextLayout":
                return renderFactory(context).createTextModule(this);
            case "DREAnimation":
                return renderFactory(context).createAnimationModule(this);
            default:
                return null;
        }
    }

    /**
     * The renderer of the engine's pages, set up once with the app's config of the default
     * namespace (or the engine's own when the app sets none).
     */
    public static synchronized IRenderFactory renderFactory(Context context) {
        if (renderFactory == null) {
            DREConfig config = DREConfigManager.getHummerConfig(NAMESPACE);
            IRenderFactory factory = new RenderFactoryV2();
            factory.init(context.getApplicationContext(), config != null ? config : DREConfig.DEFAULT);
            renderFactory = factory;
        }
        return renderFactory;
    }

    /** The context of the views of the engine's bundle, made by the renderer. */
    public BaseVVBundleContext getViewBundleContext() {
        if (viewBundleContext == null) {
            viewBundleContext = renderFactory(context).createVVBundleContext(
                    bundleInfo != null ? bundleInfo : new DREBundleInfo(""), context);
        }
        return viewBundleContext;
    }

    /**
     * Opens a page of the engine's bundle, as the engine does when the bundle's JavaScript starts
     * one: the renderer makes the page's root view in the given context (the screen that shows it),
     * and the UI manager module knows it by the page's id, the root tag that JavaScript names it by.
     */
    public DREOperationView createPage(long pageId, String pageName, Context pageContext) throws Exception {
        DREBundleInfo bundle = bundleInfo != null ? bundleInfo : new DREBundleInfo("");
        RootViewWithContext root = renderFactory(context).createRootView(pageId, pageName, () -> null,
                pageContext, this, new VVNotifyCenter(),
                () -> new DreContextInfo(String.valueOf(bundle.getVersionCode()), null,
                        String.valueOf(pageId), bundle.getBundleName()),
                data -> Log.i("DRETracking", data), getDreAnimationManager(), new ImpressionTarget());
        ((DREUIManagerSpec) getInstantModule("DREUIManager")).addRootView(pageId, root.getRootView());
        return root.getRootView();
    }

    /** The animation manager of the engine's pages, made by the renderer. */
    public IDREAnimationManager getDreAnimationManager() {
        if (dreAnimationManager == null) {
            dreAnimationManager = renderFactory(context).createAnimationManager(this);
        }
        return dreAnimationManager;
    }

    /** Hears the impressions that the pages do not count themselves; none here. */
    public ViewImpressionListener getImpressionListener() {
        return impressionListener;
    }

    /**
     * The classes on the class path that carry @InstantModuleComponent, by module name: the list
     * that the engine's build step makes from the annotation.
     */
    private static synchronized Map<String, Class<?>> moduleClasses() throws Exception {
        if (moduleClasses != null) {
            return moduleClasses;
        }
        Map<String, Class<?>> found = new LinkedHashMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Paths.get(entry);
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (indexOf(Files.readAllBytes(file), ANNOTATION) < 0) {
                        continue;
                    }
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false,
                            DREEngine.class.getClassLoader());
                    InstantModuleComponent component = type.getAnnotation(InstantModuleComponent.class);
                    if (component != null) {
                        found.put(component.value(), type);
                    }
                }
            }
        }
        moduleClasses = found;
        return found;
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Calls module.method with the arguments that JavaScript would pass (a JSON array): a
     * DREPromise parameter takes no argument and hands what it receives to out, as do the calls
     * of JavaScript functions that the module makes (a function argument is given by its name).
     * Returns what a synchronous method returns.
     */
    public Object callMethod(String moduleName, String methodName, JSONArray args, Consumer<String> out)
            throws Exception {
        BaseInstantModule module = getInstantModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no instant module " + moduleName + "; modules: "
                    + moduleClasses().keySet());
        }
        js = out;
        promisePending = false;
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && isJsMethod(method)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                int next = 0;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == DREPromise.class) {
                        promisePending = true;
                        values[i] = new DREPromise() {
                            @Override
                            public void resolve(Object value) {
                                out.accept("resolve " + value);
                                promisePending = false;
                            }

                            @Override
                            public void reject(Throwable error) {
                                out.accept("reject " + error);
                                promisePending = false;
                            }
                        };
                    } else {
                        values[i] = argument(types[i], args.isNull(next) ? null : args.get(next));
                        next++;
                    }
                }
                return method.invoke(module, values);
            }
        }
        throw new IllegalArgumentException("no @JsMethod " + methodName + " in " + moduleName);
    }

    /** A method that the module's spec marks @JsMethod, where the module overrides it. */
    private static boolean isJsMethod(Method method) {
        for (Class<?> type = method.getDeclaringClass(); type != null; type = type.getSuperclass()) {
            try {
                if (type.getDeclaredMethod(method.getName(), method.getParameterTypes())
                        .isAnnotationPresent(JsMethod.class)) {
                    return true;
                }
            } catch (NoSuchMethodException e) {
                // not declared at this level
            }
        }
        return false;
    }

    /**
     * The value that JavaScript passes for a parameter: a JSON array becomes a DREArray, an object a
     * DREMap, and a function (given by its name) a JSCCallback whose calls go to the host.
     */
    private Object argument(Class<?> type, Object json) throws JSONException {
        if (type == JSCCallback.class) {
            return (JSCCallback) args -> {
                js.accept("callback " + json + " " + Arrays.deepToString(args));
                return null;
            };
        }
        if (json == null) {
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : 0.0) : null;
        }
        if (type == double.class || type == Double.class) {
            return ((Number) json).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return json;
        }
        if (type == DREArray.class || type == DREMap.class) {
            return value(json);
        }
        return json.toString();
    }

    /** A JSON value as JavaScript hands it to native code (its numbers are doubles). */
    private static Object value(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            DREArray array = new DREArray();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                array.add(value(((JSONArray) json).get(i)));
            }
            return array;
        }
        if (json instanceof JSONObject) {
            DREMap map = new DREMap();
            for (String key : ((JSONObject) json).keySet()) {
                map.put(key, value(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** The JavaScript context that the engine runs its pages in: none, as this stand-in runs no JavaScript. */
    public JSContext getJsContext() {
        return null;
    }

    /** Whether the promise of the last method called is yet to be settled (by a background task, say). */
    public boolean isPromisePending() {
        return promisePending;
    }

    /** Runs the task on the engine's JavaScript thread, after the tasks handed to it before. */
    public void executeOnBridgeExecutor(Runnable task) {
        BRIDGE.execute(task);
    }

    @Override
    public void callJsFunction(String module, String method, Object... args) {
        js.accept("js " + module + "." + method + " " + Arrays.deepToString(args));
    }
}
