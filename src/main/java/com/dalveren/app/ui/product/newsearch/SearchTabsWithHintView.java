/*
 * Layout-backed form of the search tabs view that inflates search_tab_layout once and then wires
 * everything in onViewChanged. onViewChanged binds the tab view and image hint, installs the
 * slot-based adapter and tab listener, and schedules a delayed runnable. It may also start loading
 * an image-search hint. The hint is shown only when its feature check passes, the search type is 0
 * and the platform's image-reading permission is granted; the image then loads on a background
 * task and is applied on the UI thread.
 */
package com.dalveren.app.ui.product.newsearch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.camera.ErrorLogContinuation;
import com.dalveren.app.camera.ImageSearchHelper;
import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.app.camera.ImageSearchLoadContinuation;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabIndicator;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.tw.R;

import bolts.Task;

public final class SearchTabsWithHintView extends SearchTabsView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SearchTabsWithHintView(Context context, String query, SearchConfig config, int startingTabIndex) {
        super(context, query, config, startingTabIndex);
        // The shared notifier is swapped for this instance's own notifier so that registration
        // lands on it, then restored, leaving other views' notifications unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate from inflating the layout, and notifying
        // onViewChanged, a second time.
        if(inflated == false) {
            inflated = true;
            View.inflate(getContext(), R.layout.search_tab_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Everything below depends on views from search_tab_layout, which is why it runs here and
        // not in the constructor.
        tabView = (MaterialTabView)hasViews.internalFindViewById(R.id.tab_view);
        imageSearchHint = (ImageSearchHint)hasViews.internalFindViewById(R.id.imageSearchHint);
        if (imageSearchHint != null) {
            imageSearchHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String image = imageSearchHint.getImage();
                    // The click builds the redirect path from the hint's current image, and it
                    // needs navigator to be injected before the user taps.
                    HomeActivity_.IntentBuilder_ intentBuilder = new HomeActivity_.IntentBuilder_(navigator.activity);
                    intentBuilder.flags(603979776);
                    intentBuilder.redirectPath("imageSearchHint?imageSearchUri=" + image);
                    intentBuilder.start();
                }
            });
        }
        eventBinder.register();

        SearchTabAdapter adapter = new SearchTabAdapter();
        tabView.setAdapter(adapter);

        // The indicator is sized by the page count, and only multi-page layouts get one.
        if (getTabShownCount() > 1) {
            tabView.setTabIndicator(new TabIndicator(adapter.getCount()));
        } else {
            tabView.setShadowOffset(0);
        }

        // Tabs are reloaded after the adapter is set and before the change listener is attached.
        tabView.reloadTabs();
        tabView.setTabChangeListener(this);
        ThreadManager.getInstance().postDelayed(600, new SearchTabViewRunnable(this));

        // The hint depends on both the feature check and a plain search type of 0; the visibility
        // set here can still be overridden to GONE by the permission check.
        boolean showImageHint = ImageSearchHelper.isFeatureEnabled("1c3c749cc69d05d143c08e324dc24e2351ebb39b09395bb4c98ee3cf3a74e79d") && searchConfig.getSearchType() == 0;
        imageSearchHint.setVisibility(showImageHint ? View.VISIBLE : View.GONE);
        if(showImageHint) {
            ImageSearchHint hint = imageSearchHint;
            // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES, and earlier versions use
            // READ_EXTERNAL_STORAGE. Without the permission the hint is hidden and logged, and no
            // load starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? hint.getContext().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                    : hint.getContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                AppLogger.log("image_search image search hint not shown [no permission]");
                hint.setVisibility(View.GONE);
            } else {
                // The helper runs off the main thread, the load continuation applies its result on
                // the UI executor, and the final continuation logs any error from the chain.
                Task.callInBackground(new ImageSearchHelper(hint)).continueWith(new ImageSearchLoadContinuation(hint), Task.UI_THREAD_EXECUTOR, null).continueWith(new ErrorLogContinuation());
            }
        }
    }
}
