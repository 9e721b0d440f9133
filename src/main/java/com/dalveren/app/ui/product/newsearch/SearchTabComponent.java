/*
 * Declares injection methods for the search tab activity and two different SearchTabsView types,
 * one from the tabs package and one from this package, on top of ActivityComponent.
 */
package com.dalveren.app.ui.product.newsearch;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.product.newsearch.tabs.SearchTabsView;

public interface SearchTabComponent extends ActivityComponent {

  void injectSearchTabs(SearchTabsView searchTabsView);

  void injectSearchTab(SearchTabBaseActivity searchTabBaseActivity);

  void injectSearchView(com.dalveren.app.ui.product.newsearch.SearchTabsView searchTabView);
}
