package com.dalveren.app.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host of the app's plugins. Every plugin ships in this build, so the host is ready once the
 * app runs: what waits for it runs next on the main thread.
 */
public final class PluginHost {

    public static final PluginHost INSTANCE = new PluginHost();

    /** The plugins started, by name. */
    public static final Set<String> startedPlugins = new LinkedHashSet<>();

    private PluginHost() {
    }

    public boolean isReady() {
        return true;
    }

    /** Plugins started from now on work in this screen. */
    public void register(Activity activity) {
        attach(activity);
    }

    /** Starts a plugin of the build in the host's screen (mode 2: for the screen in front). */
    public static void startPlugin(PluginDescriptor plugin, Object data, int mode, Object callback) {
        startedPlugins.add(plugin.getName());
    }

    public static void runWhenReady(PluginDoneListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onDone);
    }

    /** What runs once the plugin host is ready. */
    public interface PluginDoneListener {
        void onDone();
    }

    /** The screen in front that hosts plugin pages, until it ends. */
    public static WeakReference<Activity> host = new WeakReference<>(null);

    public static void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** Lets the host go when the screen ends. */
    public static void bindLifecycle(ComponentActivity activity) {
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                if (host.get() == activity) {
                    host = new WeakReference<>(null);
                }
            }
        });
    }
}
