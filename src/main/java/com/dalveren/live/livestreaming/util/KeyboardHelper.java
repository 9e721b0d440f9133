/*
 * Reports when the soft keyboard opens or closes in a fragment's activity, by listening to global
 * layout passes of the activity's content view. Each layout pass compares the window's visible
 * display frame with a caller-supplied reference height. attach registers the helper on the
 * fragment lifecycle and binds at once if the activity already exists. onStart binds lazily and
 * re-registers the layout listener, and onStop removes it, so layout callbacks arrive only while
 * the fragment is started. The listener is called only when the open or closed state flips.
 */
package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener, LifecycleObserver {

    /**
     * 键盘状态变化监听器
     */
    public interface KeyboardListener {
        /**
         * isVisible: true表示键盘弹出， false 表示键盘隐藏
         * keyboardHeight: 键盘的高度
         */
        void onKeyboardChanged(boolean isVisible, int keyboardHeight);
    }

    public View contentView;
    public Window window;
    public int windowHeight;
    /**
     * Last height measured while the keyboard was open; it is kept after closing, so a close event
     * reports the previous open height.
     */
    public int keyboardHeight;
    public Fragment fragment;
    public boolean keyboardVisible = false;
    public KeyboardListener listener;

    /**
     * windHeight is the denominator of the open ratio in onGlobalLayout. If the fragment has no
     * activity yet, binding is deferred to onStart.
     */
    public final void attach(Fragment fragment, int windHeight, KeyboardListener listener) {
        this.listener = listener;
        this.fragment = fragment;
        this.windowHeight = windHeight;

        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            this.bindActivity(activity);
        }
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Returns null when nothing is bound yet or the observer is no longer alive, so the add and
     * remove calls in onStart and onStop are skipped rather than made on a dead observer.
     */
    public final ViewTreeObserver getAliveObserver() {
        ViewTreeObserver vto = this.contentView != null ? this.contentView.getViewTreeObserver() : null;
        return vto != null && vto.isAlive() ? vto : null;
    }

    /**
     * Adds the listener without removing it first, so each direct call registers it again; onStart
     * does a remove before its add.
     */
    public final void bindActivity(Activity activity) {
        this.contentView = activity.findViewById(android.R.id.content);
        window = activity.getWindow();
        ViewTreeObserver vto = this.contentView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        if (this.contentView == null || this.window == null) {
            return;
        }

        int currHeight = contentView.getHeight();
        // A zero height means the content view has not been laid out yet, so no measurement is
        // taken.
        if (currHeight == 0) {
            return;
        }

        // 获取contentview的可显示高度
        Rect r = new Rect();
        this.window.getDecorView().getWindowVisibleDisplayFrame(r);
        int currVisibleHeight = r.bottom - r.top;

        int displayHeight = this.windowHeight;

        // 键盘高度
        int keyboardHeight = displayHeight - currVisibleHeight;
        // Example: windowHeight 2000 and visible height 1200 give keyboardHeight 800 and ratio
        // 0.4, so the keyboard is open; visible height 1900 gives 100 and 0.05, so it is closed.
        float rasio = 1.0F * keyboardHeight / displayHeight;
        boolean isOpen = rasio > 0.25F; // 键盘打开还是关闭的标志
        KeyboardListener listener = this.listener;
        if (null != listener) {
            // Fires only on a state change, so repeated layout passes with the keyboard still open
            // produce no further callbacks.
            if (keyboardVisible != isOpen) {
                keyboardVisible = isOpen;
                if (isOpen) {
                    this.keyboardHeight = keyboardHeight;
                }
                listener.onKeyboardChanged(isOpen, this.keyboardHeight);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (this.fragment != null && null == this.contentView) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                this.bindActivity(activity);
            }
        }

        ViewTreeObserver temp = this.getAliveObserver();
        if (temp != null) {
            // Removing before adding keeps one registration even when start follows an earlier
            // bind or a previous start.
            temp.removeOnGlobalLayoutListener(this);
            temp.addOnGlobalLayoutListener(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        ViewTreeObserver temp = this.getAliveObserver();
        if (temp != null) {
            temp.removeOnGlobalLayoutListener(this);
        }
    }
}
