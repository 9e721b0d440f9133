/*
 * Listens on the UI event bus for search text changes and, when the text is exactly "#", selects
 * the page that the tabs view recorded for the hashtag slot. The owning view calls registerUI on
 * resume and unregisterUI on pause; register and unregister have empty bodies.
 */
package com.dalveren.app.ui.product.newsearch;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

public final class SearchTabEventBinder implements EventSubscriber {

    public final EventHandler textChangedListener = new EventHandler() {
        @Override
        public void onEvent(final MessageEventData messageEventData) {
            String text = (String)messageEventData.data;
            // A lone "#" switches to the hashtag tab
            if (!TextUtils.isEmpty(text) && text.length() == 1 && text.charAt(0) == '#') {
                // tabSelectedIndices[2] holds the page index the adapter recorded for slot 2; the
                // entry stays 0 until that slot's page content is built.
                tabView.tabView.setSelectedIndex(tabView.tabSelectedIndices[2]);
            }
        }
    };

    public final SearchTabsView tabView;

    public SearchTabEventBinder(SearchTabsView tabView){
        this.tabView = tabView;
    }

    @Override
    public void register() {

    }

    @Override
    public void registerUI() {
        EventBus.register("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {}

    @Override
    public void unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", textChangedListener, EventBus.BusType.UI_BUS);
    }
}
