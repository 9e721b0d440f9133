package com.dalveren.app.ui.product.newsearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.BaseActionActivity;
import com.dalveren.app.ui.common.ContextStoreHelper;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.ui.common.TrackingInfo;
import com.dalveren.app.ui.notification.NotificationHelper;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.Navigator2;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.tw.R;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

/**
 * The search screen for a keyword, with the search's configuration (JSON), the tab to open
 * (selectedIndex, a tab's slot) and the kind of page it was opened from: the action bar shows the
 * keyword, over the search's tabs and the image search hint.
 */
public abstract class SearchTabBaseActivity extends BaseActionActivity implements ComponentHost {

    public String keyword;
    public String searchConfig;
    public int selectedIndex;
    public int pageType;

    // What the screen's component injects (SearchTabComponent.injectSearchTab).
    public EventBus eventBus;
    public LifecycleDispatcher lifecycleDispatcher;
    public ProgressController progressController;
    public NotificationHelper notificationHelper;
    public TrackingInfo trackingInfo;
    public Navigator2 navigator;
    public ContextStore userStore;
    public FeatureFlags featureFlags;
    public TrackingManager newTracking;
    public ContextStoreHelper contextStoreHelper;
    public TrackLogger trackLogger;
    public BiTrackerV3 searchBiTracker;

    public SearchTabComponent component;
    public SearchTabsWithHintView tabsView;

    @Override
    public void onCreateComponent(AppUserComponent appUserComponent) {
        component = new SearchTabComponentImpl(new ActivityModule(this), appUserComponent);
        component.injectSearchTab(this);
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setTitle(TextUtils.isEmpty(keyword) ? getString(R.string.sp_search_products_and_shops) : keyword);
        // The tabs take the action bar when they are made: the bar goes up first.
        FrameLayout content = new FrameLayout(this);
        setContentLayout(content);
        addSearchField();
        SearchConfig config = TextUtils.isEmpty(searchConfig) ? null
                : GsonProvider.get().fromJson(searchConfig, SearchConfig.class);
        tabsView = new SearchTabsWithHintView(this, keyword, config != null ? config : new SearchConfig(), selectedIndex);
        tabsView.onFinishInflate();
        content.addView(tabsView);
        if (selectedIndex > 0 && selectedIndex < tabsView.tabSelectedIndices.length) {
            tabsView.setSelectedIndex(tabsView.tabSelectedIndices[selectedIndex]);
        }
    }

    /**
     * The action bar's search field, in place of its title, that the tabs give their placeholder
     * and show the keyboard on: what the user types goes on the UI bus as SEARCH_TEXT_CHANGED.
     */
    private void addSearchField() {
        ActionBarView actionBar = actionBarLayout.getActionBar();
        actionBar.findViewById(R.id.action_bar_title).setVisibility(View.GONE);
        EditText searchField = new EditText(this);
        searchField.setId(R.id.search_edit);
        searchField.setSingleLine();
        searchField.setText(keyword);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                com.ixtefen.android.appkit.eventbus.EventBus.post("SEARCH_TEXT_CHANGED",
                        new MessageEventData(text.toString()), com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
        actionBar.addView(searchField, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onResume() {
        super.onResume();
        tabsView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        tabsView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabsView.onDestroy();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
