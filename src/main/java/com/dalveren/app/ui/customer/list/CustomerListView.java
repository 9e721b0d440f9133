/*
 * Base for the customer list screen holding the adapter, list, controllers, presenter and
 * navigator. Its constructor asks the hosting context, which must be a ComponentHost whose
 * component implements CustomerListInjector, to inject these fields before a subclass wires the
 * views.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.common.ListController;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.util.ComponentHost;
import com.dalveren.app.util.ImageTrackingHelper;
import com.dalveren.app.util.Navigator2;

public class CustomerListView extends RelativeLayout {
    public CustomerListAdapter adapter;

    public ImageTrackingHelper loadingHelper;

    public ListController listController;
    public ListView listView;
    public ProgressController itemsHolder;

    public CustomerListPresenter presenter;

    public Navigator2 router;

    public interface CustomerListInjector {
        void inject(CustomerListView customerListView);
    }

    /**
     * Creates each row as a CustomerItemLayout and calls onFinishInflate by hand, since a row
     * built in code is never inflated from XML and would otherwise have no children or looked-up
     * views when bind runs.
     */
    public static class CustomerListAdapter extends BaseListAdapter<UserBriefInfo> {
        @Override
        public Bindable createItemView(int position, Context context) {
            CustomerItemLayout view_ = new CustomerItemLayout(context);
            view_.onFinishInflate();
            return view_;
        }
    }

    /**
     * Throws ClassCastException when the context isn't a ComponentHost or its component isn't a
     * CustomerListInjector.
     */
    public CustomerListView(Context context) {
        super(context);
        ((CustomerListInjector) ((ComponentHost) context).getComponent()).inject(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
