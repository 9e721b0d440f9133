/*
 * Serves file reads requested by scripts. Text assets go through a pluggable provider whose
 * default runs a bundle file task on a background executor. I18n files are read from the engine's
 * bundle by a task posted to a dedicated handler thread when that thread is ready. Both paths
 * deliver their outcome through a callback built around the promise, so each method returns before
 * the read finishes.
 */
package com.dalveren.app.dre.instantmodule;

import android.os.HandlerThread;

import com.google.gson.JsonObject;
import com.dalveren.addon.fileloader.FileLoaderProvider;
import com.dalveren.addon.fileloader.proto.FileLoaderResultCallback;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.ThreadPoolRunnables;
import com.dalveren.app.container.dre.packagemanager.BundleFileLoadTask;
import com.dalveren.app.data.viewmodel.chat.EventParamsHelper;
import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.DREFileLoaderSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;

import org.jetbrains.annotations.NotNull;

@InstantModuleComponent("DREFileLoader")
public final class DREFileLoader extends DREFileLoaderSpec {

    /**
     * Reader for text assets, fixed at construction; the two-argument constructor lets a caller
     * supply any reader.
     */
    @NotNull
    private final FileLoaderProvider provider;

    private final InstantModuleContext instantModuleContext;

    public DREFileLoader(InstantModuleContext instantModuleContext, @NotNull FileLoaderProvider provider) {
        super(instantModuleContext);
        this.instantModuleContext = instantModuleContext;
        this.provider = provider;
    }

    /** The module as the engine makes it: its text assets are the files of the engine's bundle. */
    public DREFileLoader(InstantModuleContext instantModuleContext) {
        // The default reader ignores the charset argument and passes null bundle info when the
        // context is not an engine.
        this(instantModuleContext, (fileName, charset, callback) -> org.androidannotations.api.BackgroundExecutor
                .execute(new BundleFileLoadTask(callback, instantModuleContext instanceof DREEngine
                        ? ((DREEngine) instantModuleContext).getBundleInfo() : null, fileName)));
    }

    @NotNull
    public final FileLoaderProvider getProvider() {
        return this.provider;
    }

    @Override
    public void loadTextAsset(String filename, DREPromise promise) {
        // No charset is requested; the callback wraps the promise so the asynchronous result
        // reaches the script.
        this.provider.loadText(filename, null, new TextAssetLoadCallback(promise));
    }

    @Override
    public void loadI18n(String path, DREPromise promise) {
        // With a non-engine context the method returns without starting a read or settling the
        // promise.
        if (this.instantModuleContext instanceof DREEngine) {
            DREEngine dreEngine = (DREEngine) this.instantModuleContext;
            DREBundleInfo bundleInfo =  dreEngine.getBundleInfo();
            final FileLoaderResultCallback callback = new I18nLoadCallback(promise);
            // Null or empty paths are answered at once on the calling thread with status 0 and the
            // message "Empty params", and the event is logged with the bundle info.
            if (path == null || path.length() == 0) {
                JsonObject result = new JsonObject();
                EventParamsHelper.putStatusMessage(0,result,"status","message","Empty params");
                callback.onResult(result);
                SploggerHelper.INSTANCE.logEvent("Empty params",bundleInfo);
                return;
            }
            BundleFileLoadTask mLoadTextTask = new BundleFileLoadTask(callback,bundleInfo,path);
            // Prefer the dedicated handler thread when it is available, else fall back to the background executor
            if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
                // If posting throws, the same task is handed to the background executor instead,
                // so the read is still started.
                try {
                    AnrExecutorProxy.handler.post(new ThreadPoolRunnables.PostedTask(mLoadTextTask));
                } catch (Throwable e) {
                    e.getMessage();
                    HandlerThread handlerThread = AnrExecutorProxy.handlerThread;
                    org.androidannotations.api.BackgroundExecutor.execute(mLoadTextTask);
                }
            } else {
                org.androidannotations.api.BackgroundExecutor.execute(mLoadTextTask);
            }
        }
    }
}
