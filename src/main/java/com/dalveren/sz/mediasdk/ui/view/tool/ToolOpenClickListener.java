/*
 * Asks the host to open tools, passing the toolbar's current tool state. It acts when a host is
 * set and either the record button is absent, its view is enabled, or page mode is 16.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.reviewtemplate.ui.SSZReviewTemplateGuideBoxesView;
import com.dalveren.sz.mediasdk.ui.view.RecordButtonHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolClickEvent;

public final class ToolOpenClickListener implements View.OnClickListener {

    public final CameraRecordToolbar owner;

    public ToolOpenClickListener(CameraRecordToolbar owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CameraRecordToolbar localOwner = owner;
        RecordButtonHelper currentToolPanel = localOwner.recordButton;
        if ((null == currentToolPanel || currentToolPanel.buttonView.isEnabled() || localOwner.pageMode == 16)
              && localOwner.host != null) {
            SSZReviewTemplateGuideBoxesView guideBoxesView = localOwner.guideBoxesView;
            // The event's second flag is the next button's checked state. In page mode 16 it also
            // needs guide boxes that exist and report complete. Example: mode 16, checked, boxes
            // incomplete gives false, while any other mode with the button checked gives true.
            boolean shouldHideFilter = localOwner.pageMode == 16
                  && guideBoxesView != null
                  && guideBoxesView.isComplete();
            localOwner.host.onToolOpen(new ToolClickEvent(localOwner.getToolState(),
                  localOwner.nextButton.checked && !(localOwner.pageMode == 16 && !shouldHideFilter)));
        }
    }
}
