package com.dalveren.app.ui.customer;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActivityModule_ProvideUiHelperFactory;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.customer.list.CustomerListPresenter;
import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.list.MyCustomerActivityBase;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.app.util.Navigator2;

/** The customer screen's component, built for its activity: one presenter, adapter and navigator for the screen. */
public final class DaggerCustomerComponent implements CustomerComponent {

    public static final class Builder {
        public AppUserComponent appUserComponent;
        public ActivityModule activityModule;
    }

    private final ActivityModule activityModule;
    private final AppUserComponent appUserComponent;
    private final CustomerListPresenter presenter = new CustomerListPresenter();
    private final CustomerListView.CustomerListAdapter adapter = new CustomerListView.CustomerListAdapter();
    private final ImageTrackingHelper trackingHelper;

    public DaggerCustomerComponent(ActivityModule activityModule, AppUserComponent appUserComponent) {
        this.activityModule = activityModule;
        this.appUserComponent = appUserComponent;
        this.trackingHelper = ActivityModule_ProvideUiHelperFactory.create(activityModule).get();
    }

    @Override
    public void injectActivity(MyCustomerActivityBase activity) {
    }

    @Override
    public void inject(CustomerListView customerListView) {
        customerListView.adapter = adapter;
        customerListView.presenter = presenter;
        customerListView.loadingHelper = trackingHelper;
        customerListView.router = new Navigator2(activityModule.getActivity());
    }
}
