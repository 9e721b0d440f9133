/*
 * Wraps a window's existing callback, forwarding every call to it unchanged while using touch
 * dispatch to drive SceneMonitor's TOUCH scene. Each touch event records its time in
 * sceneStartMillis, which ScrollListener reads to accept scrolls shortly after a touch.
 * ACTION_DOWN enters the TOUCH scene, and ACTION_UP or ACTION_CANCEL schedules its exit after
 * touchReleaseDelayMs. The bookkeeping happens before delegation and never consumes an event.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.dalveren.app.infra.concurrency.api.TaskCategory;

/**
 * Wraps the host activity callback so touch start and touch end can feed the scene tracker.
 */
public final class TouchTrackingWindowCallback implements Window.Callback {
    @NotNull
    public final Window.Callback delegate;

    public TouchTrackingWindowCallback(@NotNull Window.Callback original) {
        this.delegate = original;
    }

    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent event) {
        final SceneMonitor INSTANCE = SceneMonitor.instance;
        // Updated for every action, including moves, so the scroll window is measured from the
        // latest touch event rather than the initial press.
        SceneMonitor.sceneStartMillis = SystemClock.uptimeMillis();
        int action = event.getActionMasked();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions, such as
        // moves and extra pointers, only refresh the timestamp.
        if (action != 0) {
            if (action == 1 || action == 3) {
                INSTANCE.exit(TaskCategory.TOUCH, SceneMonitor.config.touchReleaseDelayMs);
            }
        } else INSTANCE.enter(TaskCategory.TOUCH);
        // The delegate's result is returned as is, so wrapping does not change which views handle
        // the event.
        return this.delegate.dispatchTouchEvent(event);
    }

    /**
     * TargetApi 26 marks this as a newer callback for lint; the body just forwards it.
     */
    @Override
    @TargetApi(26)
    public void onPointerCaptureChanged(boolean hasCapture) {
        this.delegate.onPointerCaptureChanged(hasCapture);
    }

    /**
     * TargetApi 24 plays the same lint role here.
     */
    @Override
    @TargetApi(24)
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        this.delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    /**
     * Both search overloads forward separately, so the plain and SearchEvent paths each reach the
     * delegate.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int mode) {
        return this.delegate.onWindowStartingActionMode(callback, mode);
    }

    /**
     * The remaining overrides forward unchanged; any callback added here without delegation would
     * drop the host window's own handling.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        this.delegate.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        this.delegate.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull @NotNull Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    @Nullable
    public View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull @NotNull MenuItem item) {
        return this.delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull @NotNull Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull @NotNull Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull @NotNull Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        this.delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }
}
