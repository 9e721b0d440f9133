/*
 * Whenever a tool view is dismissed, tells the panel to set the state of icon 1005 to false.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;

public final class PanelDismissListener implements BaseToolView.DismissListener {

    public final SSZMediaToolPanel panel;

    public PanelDismissListener(SSZMediaToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onDismiss() {
        panel.updateIconState(1005, false);
    }
}
