/*
 * A customer list row that builds its own content: the constructor registers the row with its own
 * notifier, onFinishInflate inflates my_customer_item_layout into the row once and then notifies,
 * and onViewChanged looks up the three child views that CustomerItemView.bind writes to, so bind
 * must only run after onFinishInflate.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.widget.TextView;

import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerItemLayout extends CustomerItemView implements HasViews, OnViewChangedListener {
    /**
     * Set once the layout has been added, so a second onFinishInflate call doesn't add another
     * copy of the children.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public CustomerItemLayout(Context context) {
        super(context);
        // Register this view with its own notifier while it is current
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores whichever notifier was current before, so only this row's registration goes to
        // viewInjector.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.my_customer_item_layout, this);
            // Runs onViewChanged on this row now that the inflated children exist to be found.
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews ha) {
        this.usernameView = (TextView) ha.internalFindViewById(R.id.username);
        this.nicknameView = (TextView) ha.internalFindViewById(R.id.nickname);
        this.avatarView = (AvatarView) ha.internalFindViewById(R.id.avatar);
    }
}
