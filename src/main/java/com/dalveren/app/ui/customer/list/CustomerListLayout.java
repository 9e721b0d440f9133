/*
 * Customer list screen content: it inflates my_customer_layout once, then onViewChanged finds the
 * ListView and wires it up, making a tapped row open that customer's orders. The setup then runs
 * in a fixed order: register the presenter with loadingHelper, attach this view to the presenter,
 * set the adapter and empty view, hand the list to a ListController whose listener is the
 * presenter, init the presenter, start loading customers and log an impression.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.common.ListController;
import com.dalveren.app.web.protocol.CustomerOrdersData;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerListLayout extends CustomerListView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public CustomerListLayout(Context context) {
        super(context);
        // Register this view with its own notifier while it is current
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.my_customer_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews ha) {
        this.listView = (ListView) ha.internalFindViewById(R.id.customer_list);
        if (this.listView != null) {
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Reads the item through the adapter the list holds at click time, so position
                    // maps to the row that was tapped.
                    UserBriefInfo user = (UserBriefInfo) adapterView.getAdapter().getItem(position);
                    // Passes the row's user id, shop id and name plus an empty string; the route
                    // key selects the customer orders screen.
                    CustomerListLayout.this.router.navigate(new CustomerOrdersData(user.getUserId(), user.getShopId(), "", user.getUserName()), "n/CUSTOMER_ORDERS");
                }
            });
        }
        // These steps use the adapter, presenter and loadingHelper fields, so they depend on
        // CustomerListView's constructor having injected them first.
        this.loadingHelper.register(this.presenter);
        this.presenter.attachView(this);
        this.listView.setAdapter(this.adapter);
        // The empty view is looked up among this layout's inflated children; the ListView shows it
        // while the adapter has no items.
        this.listView.setEmptyView(findViewById(R.id.emptyView));
        this.listController = new ListController(this.listView);
        this.listController.listener = this.presenter;
        this.presenter.init();
        this.presenter.customerLoader.load();
        Tracker.trackImpression("my_customers");
    }
}
