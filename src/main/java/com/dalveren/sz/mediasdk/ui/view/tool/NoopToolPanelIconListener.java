/*
 * Icon listener that ignores the panel it is given and adds no handlers.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class NoopToolPanelIconListener implements MediaToolIconPanel.IconListener {

    public NoopToolPanelIconListener(SSZMediaToolPanel panel) {
    }
}
