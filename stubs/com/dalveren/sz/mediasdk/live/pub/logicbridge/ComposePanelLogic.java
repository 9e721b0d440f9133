/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the compose (beauty and filter) panel's logic: the app's callback for what the panel does. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.pub.callback.ComposePanelCallback;

public class ComposePanelLogic {
    public com.dalveren.sz.mediasdk.effectcompose.SSZMagicPanelProcessor processor = new com.dalveren.sz.mediasdk.effectcompose.SSZMagicPanelProcessor();
    public ComposePanelCallback panelCallback;
}
