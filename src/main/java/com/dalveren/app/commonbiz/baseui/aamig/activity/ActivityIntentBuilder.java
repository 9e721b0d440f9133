/*
 * Builds the intent that starts an activity, extra by extra; a screen's own builder says how it
 * is started (startForResult), with the options last given (lastOptions).
 */
package com.dalveren.app.commonbiz.baseui.aamig.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> {
    protected final Context context;
    protected final Intent intent;
    protected Bundle lastOptions;

    public ActivityIntentBuilder(Context context, Class<?> activityClass) {
        this.context = context;
        this.intent = new Intent(context, activityClass);
    }

    public Context getContext() {
        return context;
    }

    public Intent get() {
        return intent;
    }

    @SuppressWarnings("unchecked")
    public I action(String action) {
        intent.setAction(action);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, String value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, int value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, boolean value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I extra(String name, java.io.Serializable value) {
        intent.putExtra(name, value);
        return (I) this;
    }

    public abstract PostActivityStarter startForResult(int requestCode);
}
