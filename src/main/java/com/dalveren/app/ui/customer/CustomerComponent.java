package com.dalveren.app.ui.customer;

import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.list.MyCustomerActivityBase;

/** The customer screens' component: it injects the screen and its customer list. */
public interface CustomerComponent extends CustomerListView.CustomerListInjector {
    void injectActivity(MyCustomerActivityBase activity);
}
