/*
 * Subclass of DfActivity wired into the AndroidAnnotations view API. It copies intent extras into
 * the inherited fields and, after every setContentView, tells its OnViewChangedNotifier so that
 * registered listeners can look up views. The nested IntentBuilder_ builds an intent aimed at this
 * class. Extras are read in onCreate before DfActivity's onCreate runs, and again whenever
 * setIntent replaces the intent.
 */
package com.dalveren.app.plugin.dynamicfeature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class DynamicFeatureLoadingActivity_ extends DfActivity
        implements org.androidannotations.api.view.HasViews {
    public static final int DEFAULT_CODE;
    public final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    static {
        DEFAULT_CODE = 0;
    }

    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<DynamicFeatureLoadingActivity_.IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, DynamicFeatureLoadingActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            boolean isActivity = context instanceof Activity;
            Intent intent = this.intent;
            if (isActivity) {
                Activity activity = (Activity) context;
                Bundle options = lastOptions;
                activity.startActivityForResult(intent, requestCode, options);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    /**
     * Only keys present in the extras overwrite a field; a missing key keeps the field's current
     * value, and null extras change nothing. Example: an intent carrying only downloadType = 1
     * leaves moduleNames, bundleNames, loadingUi and hideCancelButton as they were. The loadingUi
     * field is read from the key spelled loadingUI.
     */
    public final void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("moduleNames")) {
                moduleNames = extras.getStringArrayList("moduleNames");
            }
            if (extras.containsKey("bundleNames")) {
                bundleNames = extras.getStringArrayList("bundleNames");
            }
            if (extras.containsKey("downloadType")) {
                downloadType = extras.getInt("downloadType");
            }
            if (extras.containsKey("loadingUI")) {
                loadingUi = extras.getInt("loadingUI");
            }
            if (extras.containsKey("hideCancelButton")) {
                hideCancelButton = extras.getBoolean("hideCancelButton");
            }
        }
    }

    /**
     * Extras are injected before super.onCreate, so the fields DfActivity works with already hold
     * the intent's values when its onCreate runs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // This activity's notifier is current only while the superclass creates its views.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectExtras_();
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast to the caller's type is unchecked here, so a type mismatch surfaces as a
     * ClassCastException at the caller's assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each setContentView overload notifies only after super returns, so the new views exist
     * before listeners look them up.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Re-reads extras so a new intent's values apply; keys the new intent lacks keep the values
     * from the earlier intent.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
