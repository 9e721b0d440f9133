/*
 * Handles a tap on a dialog entry: it records the url in the activity's addedUrls, dismisses the
 * dialog, adds the item and refreshes the list.
 */
package com.dalveren.sra.mock;

import android.view.View;

public final class MockItemClickListener implements View.OnClickListener {
    public final SraFbzMockActivity activity;
    public final MockDataItem item;
    public final String url;
    public final androidx.appcompat.app.d dialog;

    public MockItemClickListener(androidx.appcompat.app.d dialog, MockDataItem item, SraFbzMockActivity activity, String source, String url) {
        this.activity = activity;
        this.item = item;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SraFbzMockActivity activity = this.activity;
        MockDataItem item = this.item;
        // The url is recorded before the item is added, so it stays in addedUrls even if
        // addMockData throws.
        activity.addedUrls.add(this.url);
        this.dialog.dismiss();
        activity.addMockData(item);
        activity.refreshMockList();
    }
}
