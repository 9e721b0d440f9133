/*
 * Extends the search tab activity by filling its keyword, searchConfig, selectedIndex and pageType
 * fields from intent extras, and by announcing each content-view change through an
 * OnViewChangedNotifier. Extras are read before the base onCreate runs and again whenever
 * setIntent supplies a new intent. Each setContentView variant calls notifyViewChanged only after
 * the base call has set the view. IntentBuilder launches this activity.
 */
package com.dalveren.app.ui.product.newsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchTabActivity_ extends SearchTabBaseActivity
        implements HasViews {

    public static final int REQUEST_TAB = 0;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only while the base onCreate runs, so view listeners
        // registered during that call attach to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so the base class already sees the values from the launching
        // intent.
        restoreIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Copies only the keys that are present. A missing key, or no extras at all, leaves the
     * field's current value, so after setIntent some values from an earlier intent can remain.
     */
    public final void restoreIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("keyword")) {
                keyword = extras_.getString("keyword");
            }
            if (extras_.containsKey("searchConfig")) {
                searchConfig = extras_.getString("searchConfig");
            }
            if (extras_.containsKey("selectedIndex")) {
                selectedIndex = extras_.getInt("selectedIndex");
            }
            if (extras_.containsKey("pageType")) {
                pageType = extras_.getInt("pageType");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        restoreIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<SearchTabActivity_.IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, SearchTabActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context_ = this.context;
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(this.intent, requestCode, lastOptions);
            } else {
                context_.startActivity(this.intent, lastOptions);
            }
            return new PostActivityStarter(context_);
        }

    }

}
