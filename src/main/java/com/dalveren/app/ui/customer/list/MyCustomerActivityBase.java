/*
 * Activity listing the user's customers. onCreateComponent builds a DaggerCustomerComponent from
 * the app user component and an ActivityModule for this activity, stores it and injects the
 * activity; getComponent hands it to CustomerListView, whose constructor calls inject on it, so it
 * must be set before onCreateContent builds the CustomerListLayout. The action bar gets a title, a
 * search-friends action and a click action that logs a tracking event.
 */
package com.dalveren.app.ui.customer.list;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbar.ClickAction;
import com.dalveren.app.ui.base.BaseActionActivity;
import com.dalveren.app.ui.customer.CustomerComponent;
import com.dalveren.app.ui.customer.DaggerCustomerComponent;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.Navigator2;
import com.dalveren.tw.R;

public class MyCustomerActivityBase extends BaseActionActivity implements ComponentHost {
    public CustomerComponent component;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The exception is only reported; content creation continues below.
        ApmReporter.getInstance().reportException(new IllegalStateException("MyCustomerActivity.onCreateContent() was called!"));
        CustomerListLayout view_ = new CustomerListLayout(this);
        // Called by hand because the layout is built in code; this inflates its children and runs
        // the list setup in onViewChanged.
        view_.onFinishInflate();
        setContentLayout(view_);
    }

    @Override
    public void configureActionBar(ActionBarView.ActionBarBuilder actionBar) {
        actionBar.setType(1);
        actionBar.titleRes = R.string.sp_my_customers;
        actionBar.displayMode = 0;
        actionBar.addAction(new SearchFriendsAction());
        actionBar.addAction(new ClickAction(this, new MyCustomersClickListener()));
    }

    @Override
    public Object getComponent() {
        return this.component;
    }

    @Override
    public void onCreateComponent(AppUserComponent appComponent) {
        DaggerCustomerComponent.Builder c = new DaggerCustomerComponent.Builder();
        c.appUserComponent = appComponent;
        c.activityModule = new ActivityModule(this);
        // Throws IllegalStateException if appComponent is null, before any component is built.
        dagger.internal.Preconditions.checkBuilderRequirement(c.appUserComponent, AppUserComponent.class);
        DaggerCustomerComponent customerComponent = new DaggerCustomerComponent(c.activityModule, c.appUserComponent);
        this.component = customerComponent;
        customerComponent.injectActivity(this);
    }

    public class SearchFriendsAction extends ActionBarView.Action {
        public SearchFriendsAction() {
            super("ACTIVITY_SEARCH_FRIENDS", 2131231619);
        }

        @Override
        public void onClick() {
            // Builds a new Navigator2 on this activity for each click.
            new Navigator2(MyCustomerActivityBase.this).openSearchFriends();
        }
    }
}
