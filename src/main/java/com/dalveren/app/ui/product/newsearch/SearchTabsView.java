/*
 * Hosts the search tab pager. A four-bit search type from the config decides which of four slots
 * (products, users, hashtags, results) get pages, and the enabled slots are packed into
 * consecutive page positions. slotForPosition maps a page position back to its slot, and the inner
 * adapter, onTabChanged and the placeholder logic all rely on that mapping. While building pages,
 * the adapter records each slot's page index in tabSelectedIndices, which the event binder reads
 * to jump to the hashtag page. The constructor hands the view to the host component's
 * injectSearchView; tabView is only set by the subclass once its layout is inflated.
 */
package com.dalveren.app.ui.product.newsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.google.gson.JsonObject;
import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.LifecycleListener;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TitleTabHeaderView;
import com.dalveren.app.ui.product.newsearch.tabs.SearchResultTabView;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.FeatureFlags;
import com.dalveren.app.util.Navigator2;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.tw.R;

public class SearchTabsView extends FrameLayout implements com.ixtefen.android.uikit.tab.TabView.OnTabChangeListener, LifecycleListener {
    /**
     * Header labels indexed by tab slot, resolved once when the class loads.
     */
    public static final String[] tabLabels = {ResourceUtils.getString(R.string.sp_label_products), ResourceUtils.getString(R.string.sp_label_users), ResourceUtils.getString(R.string.sp_label_hashtags)};
    public final String searchKeyword;
    public final SearchConfig searchConfig;
    public MaterialTabView tabView;
    public ActionBarView actionBar;
    public final EventSubscriber eventBinder;

    public FeatureFlags searchHelper;

    public Navigator2 navigator;

    public ImageSearchHint imageSearchHint;

    /**
     * One flag per slot from buildTabFlags; its length of 4 also bounds slotForPosition and the
     * adapter's page count.
     */
    public final boolean[] tabEnabled;
    /**
     * Maps slot to page index, filled in by getContentView as pages are built; a slot that never
     * gets a page keeps 0.
     */
    public final int[] tabSelectedIndices;

    /**
     * Bit i of searchType enables slot i, and only the low four bits are read. For example, 5
     * (binary 101) gives {true, false, true, false}, and 1 gives only slot 0.
     */
    public final boolean[] buildTabFlags(int searchType) {
        boolean[] flags = new boolean[4];

        for (int i = 3; i >= 0; --i) {
            flags[i] = (searchType & (1 << i)) != 0;
        }
        return flags;
    }

    public SearchTabsView(Context context, String query, SearchConfig config, int startingTabIndex) {
        super(context);

        searchConfig = config;
        searchKeyword = query;

        // A global search ignores the configured type and passes 1, so only slot 0 gets a page.
        tabEnabled = buildTabFlags(config.isGlobalSearch() ? 1 : config.getSearchType());

        tabSelectedIndices = new int[4];

        // The binder is created before injection, and the context must be a ComponentHost whose
        // component is a SearchTabComponent; otherwise the casts throw.
        eventBinder = new SearchTabEventBinder(this);
        SearchTabComponent tabComponent = (SearchTabComponent) ((ComponentHost) context).getComponent();
        tabComponent.injectSearchView(this);
    }

    @Override
    public void onTabChanged(int oldPosition, int position) {
        // The listener reports page positions, which shift when earlier slots are disabled, so the
        // placeholder is chosen by slot, not by position.
        int slot = slotForPosition(position);
        // Slot 0 and the results slot 3 prefer the first prefill item's text, then the configured
        // active placeholder, then a default string.
        if (slot == 0 || slot == 3) {
            String prefillText = "";
            if (null != searchConfig && null != searchConfig.getSearchFirstPrefillItem()) {
                JsonObject jsonObject = searchConfig.getSearchFirstPrefillItem();
                try {
                     // A missing "text" key makes get return null and a non-string value fails
                     // getAsString; both throw, are logged, and leave prefillText empty so the
                     // fallbacks apply.
                     prefillText = jsonObject.get("text").getAsString();
                } catch (Exception e) {
                    AppLogger.d(e);
                }
            }
            if (!TextUtils.isEmpty(prefillText)) {
                actionBar.setSearchPlaceholder(prefillText);
            } else if (TextUtils.isEmpty(searchConfig.getSearchPlaceholderActive())) {
                actionBar.setSearchPlaceholder(ResourceUtils.getString(R.string.sp_search_products_and_shops));
            } else {
                actionBar.setSearchPlaceholder(searchConfig.getSearchPlaceholderActive());
            }
        } else if (slot == 1){
            actionBar.setSearchPlaceholder(ResourceUtils.getString(R.string.sp_search_user));
        } else {
            // Reached for slot 2 and also for the value 4 that slotForPosition returns for a
            // position past the last enabled slot.
            actionBar.setSearchPlaceholder(ResourceUtils.getString(R.string.sp_search_hashtags));
        }
    }

    @Override
    public void onPause() {
        // The bus listener is removed before pausing the tab view, so "#" input no longer switches
        // tabs while the view is paused.
        eventBinder.unregisterUI();
        tabView.onPause();
    }

    @Override
    public void onResume() {
        // The keyboard is hidden before the listener is re-registered, mirroring onPause in
        // reverse order.
        com.dalveren.app.control.KeyboardController.hideKeyboard(getContext());
        eventBinder.registerUI();
        tabView.onResume();
    }

    /**
     * The number of pages equals the number of enabled slots, between 0 and 4.
     */
    public int getTabShownCount() {
        int count = 0;
        for (boolean b : tabEnabled) {
            if (b) {
                count ++;
            }
        }
        return count;
    }

    /**
     * Walks the slots in order, counting down one for each enabled slot until the count hits zero.
     * With flags {false, true, true, false}, position 0 gives slot 1 and position 1 gives slot 2;
     * a position with no matching enabled slot gives tabEnabled.length, that is 4.
     */
    private int slotForPosition(int position) {
        int remaining = position;
        for (int i = 0; i < tabEnabled.length; i++) {
            if (tabEnabled[i]) {
                if (remaining == 0) {
                    return i;
                }
                remaining--;
            }
        }
        return tabEnabled.length;
    }

    /**
     * Exposes findViewById under the name the subclass's HasViews contract uses in onViewChanged.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each page is matched to the enabled slot at its position, and records its page index for
     * that slot.
     */
    public class SearchTabAdapter extends com.ixtefen.android.uikit.tab.TabAdapter {

        @Override
        public int getCount() {
            // One page per enabled slot, so page positions run from 0 to getTabShownCount() - 1.
            return getTabShownCount();
        }

        @Override
        public com.ixtefen.android.uikit.tab.cell.BaseTabContentView getContentView(int pageIndex, Context context) {
            // For each page, the branches record pageIndex against a slot in tabSelectedIndices.
            // Only slot 3 gets a real SearchResultTabView, built from the keyword and config with
            // onFinishInflate called directly because it is not inflated from XML.
            int enabledTabIndex = slotForPosition(pageIndex);
            boolean tabHashtagEnabled = tabEnabled[2];
            com.ixtefen.android.uikit.tab.cell.BaseTabContentView tabContent = null;

            switch (enabledTabIndex) {
                case 0:
                    if (tabEnabled[0]) {
                        tabSelectedIndices[0] = pageIndex;
                    } else if (tabEnabled[1]) {
                        tabSelectedIndices[1] = pageIndex;
                    } else if (tabHashtagEnabled) {
                        tabSelectedIndices[2] = pageIndex;
                    } else {
                        if (tabEnabled[3]) {
                            SearchResultTabView resultTab = new SearchResultTabView(context, searchKeyword, searchConfig);
                            resultTab.onFinishInflate();
                            tabSelectedIndices[3] = pageIndex;
                            tabContent = resultTab;
                        }
                    }
                    break;
                case 1:
                    if (tabEnabled[1]) {
                        tabSelectedIndices[1] = pageIndex;
                    } else if (tabHashtagEnabled) {
                        tabSelectedIndices[2] = pageIndex;
                    } else {
                        if (tabEnabled[3]) {
                            SearchResultTabView resultTab = new SearchResultTabView(context, searchKeyword, searchConfig);
                            tabContent = resultTab;
                            resultTab.onFinishInflate();
                            tabSelectedIndices[3] = pageIndex;
                        }
                    }
                    break;
                case 2:
                    if (tabHashtagEnabled) {
                        tabSelectedIndices[2] = pageIndex;
                    } else {
                        if (tabEnabled[3]) {
                            SearchResultTabView resultTab = new SearchResultTabView(context, searchKeyword, searchConfig);
                            tabContent = resultTab;
                            resultTab.onFinishInflate();
                            tabSelectedIndices[3] = pageIndex;
                        }
                    }
                    break;
                // Covers slot 3 and the out-of-range value 4, creating the results view only if
                // slot 3 is enabled.
                default:
                    if (tabEnabled[3]) {
                        SearchResultTabView resultTab = new SearchResultTabView(context, searchKeyword, searchConfig);
                        tabContent = resultTab;
                        resultTab.onFinishInflate();
                        tabSelectedIndices[3] = pageIndex;
                    }
                    break;
            }

            if (tabContent != null) {
                return tabContent;
            } else {
                /* Tabs without a content view of their own get an empty placeholder */
                return new com.dalveren.app.ui.view.EmptyTabView(context);
            }
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }

        @Override
        public com.ixtefen.android.uikit.tab.cell.BaseTabHeaderView getHeaderView(int pageIndex, Context context) {
            // A page is labelled by its slot; the results slot 3 takes the products label.
            int slot = slotForPosition(pageIndex);
            // Slots 0 to 2 index tabLabels directly; slot 3 reuses label 0.
            String label = tabLabels[slot == 3 ? 0 : slot];
            TitleTabHeaderView item = new TitleTabHeaderView(context, label);
            item.setTitle(label);

            // With a single page, the header is hidden, matching the subclass, which skips the
            // indicator in that case.
            if (this.getCount() <= 1) {
                item.setVisibility(View.GONE);
            }

            return item;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // Only unregisterUI removes the bus listener, and that happens in onPause; the binder's
        // unregister body is empty.
        eventBinder.unregister();
        tabView.onDestroy();
    }

    public void setSelectedIndex(int index) {
        // tabView stays null until the subclass's onViewChanged runs, so calling this before
        // inflation throws.
        this.tabView.setSelectedIndex(index);
    }
}
