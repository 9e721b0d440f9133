/*
 * Adds button behavior to the scam warning popup once its layout is inflated. onViewChanged wires
 * the submit button to close the hosting dialog and open a web page, and the close button to only
 * close the dialog. The constructor ties this view to its own notifier and onFinishInflate fires
 * it, so the listeners exist only after onFinishInflate has run. The dialog and the navigator come
 * from the base class, and setDialog must be called for either button to dismiss anything.
 */
package com.dalveren.app.ui.product.scam;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.tw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScamPopup extends ScamPopupBase implements HasViews, OnViewChangedListener {
    public boolean hasInflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ScamPopup(Context context, String referrer) {
        super(context, referrer);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View clicking = hasViews.internalFindViewById(R.id.submit_btn);
        View closing = hasViews.internalFindViewById(R.id.close_btn);

        // Each button is optional in the layout. A missing one comes back as null and simply gets
        // no listener.
        if (clicking != null) {
            clicking.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dismiss popup
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The query string is the skip flag followed by the referrer, appended as
                        // is after an ampersand. For example, a referrer of from=item gives
                        // skip=1&from=item.
                        final String skipParam = "skip=1";
                        NavbarMessage message = new NavbarMessage();
                        message.setTitle(ResourceUtils.getString(R.string.sp_ach_title));
                        // on ACH
                        util.openWebPage(
                            "https://store.example/buyer/bankaccount/add" +
                            "?" +
                            skipParam +
                            "&" +
                            referrer,
                            message
                        );
                    }
                }
            );
        }

        if (closing != null) {
            closing.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            );
        }
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.scam_popup_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
