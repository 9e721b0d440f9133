/*
 * Forwards a tap on a record toolbar item to the toolbar's host. The host is read at tap time, and
 * the tap is ignored while it is null.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

public final class ToolItemClickListener implements View.OnClickListener {

    public final CameraRecordToolbar owner;

    public ToolItemClickListener(CameraRecordToolbar owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ToolPanelHost toolItem = owner.host;
        if (null != toolItem) {
            toolItem.onToolItemClick();
        }
    }
}
