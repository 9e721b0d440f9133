/*
 * Click listener that only records a my_customers click with Tracker.
 */
package com.dalveren.app.ui.customer.list;

import android.view.View;

import com.dalveren.app.tracking.Tracker;

public final class MyCustomersClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Tracker.trackClick("my_customers");
    }
}
