/*
 * Context wrapper themed with the splash style over the application context, which forwards
 * application info, main looper, resources, system services and theme to a weakly held original
 * context. The weak reference lets the original be garbage collected while the wrapper lives; once
 * it is, each of these five overrides returns null instead of using the application context.
 */
package com.dalveren.app.asyncinflate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.dalveren.tw.R;

import java.lang.ref.WeakReference;

public class WeakContextWrapper extends ContextThemeWrapper {
    public WeakReference<Context> contextRef;

    public WeakContextWrapper(Context base) {
        // base must not be null, since getApplicationContext is called on it; calls not overridden
        // here go to the application context, not to base.
        super(base.getApplicationContext(), R.style.SplashTheme);
        contextRef = new WeakReference<>(base);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        Context base = contextRef.get();
        if (base != null) {
            return base.getApplicationInfo();
        } else {
            return null;
        }
    }

    @Override
    public Looper getMainLooper() {
        Context base = contextRef.get();
        if (base != null) {
            return base.getMainLooper();
        } else {
            return null;
        }
    }

    @Override
    public Resources getResources() {
        Context base = contextRef.get();
        if (base != null) {
            return base.getResources();
        } else {
            return null;
        }
    }

    @Override
    public Object getSystemService(String name) {
        Context base = contextRef.get();
        if (base != null) {
            return base.getSystemService(name);
        } else {
            return null;
        }
    }

    @Override
    public Resources.Theme getTheme() {
        // While base is reachable, this returns base's theme rather than the splash theme given to
        // the superclass.
        Context base = contextRef.get();
        if (base != null) {
            return base.getTheme();
        } else {
            return null;
        }
    }
}
