/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the magic panel's logic: the app's callback for what the panel does. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.pub.callback.MagicPanelCallback;

public class MagicPanelLogic {
    public com.dalveren.sz.mediasdk.live.magic.SSZMagicPanel magicPanel = new com.dalveren.sz.mediasdk.live.magic.SSZMagicPanel();
    public MagicPanelCallback callback;
}
