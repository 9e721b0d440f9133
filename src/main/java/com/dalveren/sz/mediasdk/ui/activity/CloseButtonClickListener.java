package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

/** The template preview's close button goes back as the back key does. */
final class CloseButtonClickListener implements View.OnClickListener {
    private final SSZMediaTemplatePreviewActivity activity;

    CloseButtonClickListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
