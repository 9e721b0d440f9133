/*
 * Base activity that wraps its context in the stored session locale and sends finish() through a
 * fragment back-stack pop. It forwards back, key-up, new-intent, restore, destroy and memory-trim
 * events to an optional BaseFragment delegate. The delegate field is public and set from outside,
 * and each forwarding path checks it for null first. onCreate registers a
 * FragmentBackStackListener on the support fragment manager.
 */
package com.dalveren.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SessionPreferences;
import com.dalveren.app.util.LocaleContextUtils;

import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until some other code assigns it; with no delegate, every forwarded event just runs the
     * default handling.
     */
    public BaseFragment delegate;

    @Override
    public void attachBaseContext(Context context) {
        // Below API 24, or before the application is initialized, the context is passed on without
        // locale wrapping.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !ShopeeApplication.isInitialized()) {
            super.attachBaseContext(context);
        } else {
            ShopeeApplication application = ShopeeApplication.getInstance();
            AppComponent appComponent;
            SessionPreferences sessionPreferences;
            Locale locale;
            // If the application, its component or its session preferences is missing, the locale
            // is null, and that null is still passed to applyLocale.
            if (application != null && (appComponent = application.appComponent) != null
                    && (sessionPreferences = appComponent.getSessionPreferences()) != null) {
                locale = sessionPreferences.getLocale();
            } else {
                locale = null;
            }
            super.attachBaseContext(LocaleContextUtils.applyLocale(context, locale));
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NotNull KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void finish() {
        // Callers that finish the activity pop a fragment instead while more than one back-stack
        // entry exists. With 3 entries, finish() pops to 2 and the activity stays open; with 1
        // entry it closes.
        popFragmentOrFinish();
    }

    public void onFinishComplete() {
    }

    /**
     * A pop runs only when the back stack holds more than one entry.
     * The activity closes only when nothing was popped, and an exception counts as nothing popped.
     * onFinishComplete runs only after super.finish().
     */
    public final void popFragmentOrFinish() {
        Object result;
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStackImmediate();
                result = true;
            } else {
                result = false;
            }
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // a failed attempt counts as "nothing popped"
        Boolean fallback = Boolean.FALSE;
        if ((Boolean) (result instanceof Result.Failure ? fallback : result)) {
            return;
        }

        // Calling super directly keeps this call from looping back into the overridden finish().
        super.finish();
        this.onFinishComplete();
    }

    @Override
    public void onBackPressed() {
        BaseFragment delegate = this.delegate;
        boolean handled;
        if (delegate != null) {
            handled = delegate.onBackPressed();
        } else {
            handled = false;
        }

        // A back press the delegate reports as handled skips the default handling, which could
        // otherwise close the activity.
        if (handled) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // The true argument makes the callbacks also fire for nested child fragments. Any
            // exception from registration is caught, so onCreate still completes.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentBackStackListener(this), true);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseFragment delegate = this.delegate;
        if (delegate != null) {
            delegate.onInjectDependencies();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NotNull KeyEvent event) {
        BaseFragment delegate = this.delegate;
        if (delegate != null) {
            // The delegate sees key-up first, but its result is ignored; only the result from
            // super is returned.
            delegate.onKeyUp(keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(@NotNull Intent intent) {
        super.onNewIntent(intent);
        BaseFragment delegate = this.delegate;
        if (delegate != null) {
            // The intent reaches the delegate only after super has handled it.
            delegate.onIntentReady(intent);
        }
    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        BaseFragment delegate = this.delegate;
        if (delegate != null) {
            // Restored state is handed to the delegate after the framework has restored its own
            // views.
            delegate.onArgumentsReady(bundle);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BaseFragment delegate = this.delegate;
        if (delegate != null) {
            delegate.onTrimMemory(level);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
