/*
 * Click handler for one magic toolbar icon. When the toolbar has a host, it closes open panels,
 * lets the icon act on that host, and then reports tool code 10 to the controller if one is
 * attached. With no host the click does nothing at all.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolIcon;

public final class IconClickListener implements View.OnClickListener {

    public final CameraMagicToolbar toolPanel;
    public final ToolIcon iconItem;

    public IconClickListener(CameraMagicToolbar toolPanel, ToolIcon iconItem) {
        this.toolPanel = toolPanel;
        this.iconItem = iconItem;
    }

    @Override
    public final void onClick(View v) {
        CameraMagicToolbar localOwner = toolPanel;
        ToolPanelHost localToolItem = localOwner.host;
        if (null != localToolItem) {
            localToolItem.closePanels();
            iconItem.performClick(localOwner.host);
            SSZCameraPageToolController localController = localOwner.toolController;
            if (null != localController) {
                localController.onToolClicked(10);
            }
        }
    }
}
