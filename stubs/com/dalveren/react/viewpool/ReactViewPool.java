// Stand-in for the maker's React Native view pool, which no registry serves: the called members only.
package com.dalveren.react.viewpool;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Views made ahead of use for React pages: text views and view groups, as many as the config
 * says, so that a page that opens takes them from the pool.
 */
public final class ReactViewPool {

    /** How many views the pool makes and keeps. */
    public static final class Config {
        public int initialTextViewSize;
        public int maintainTextViewSize;
        public int initialViewGroupSize;
        public int maintainViewGroupSize;
        public long initDuration;
        public int maxPoolSize;
    }

    public static final Config config = new Config();
    private static final ReactViewPool instance = new ReactViewPool();

    public final ConcurrentLinkedQueue<View> textViews = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<View> viewGroups = new ConcurrentLinkedQueue<>();
    private Context context;
    private Executor executor;

    /** The pool, as the short video pages name it. */
    public static ReactViewPool getPool() {
        return instance;
    }

    public static ReactViewPool getInstance() {
        return instance;
    }

    /** Takes the context the views are made in and the executor they are made on. */
    public boolean initialize(Context context, Executor executor) {
        if (context == null || executor == null) {
            return false;
        }
        this.context = context.getApplicationContext();
        this.executor = executor;
        return true;
    }

    /** While paused (a page of the pool is in front), the pool makes no views. */
    public volatile boolean paused;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void pausePool() {
        pause();
    }

    public void resumePool() {
        resume();
    }

    /** Makes the initial views on the executor, up to the pool's size. */
    public void preload() {
        executor.execute(() -> {
            if (paused) {
                return;
            }
            int textViewCount = Math.min(config.initialTextViewSize, config.maxPoolSize);
            int viewGroupCount = Math.min(config.initialViewGroupSize, config.maxPoolSize);
            for (int i = 0; i < textViewCount; i++) {
                textViews.add(new TextView(context));
            }
            for (int i = 0; i < viewGroupCount; i++) {
                viewGroups.add(new FrameLayout(context));
            }
        });
    }
}
