/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the engine bridge's green screen panel: its controller. */
package com.dalveren.sz.mediasdk.live.pub.logicbridge;

import com.dalveren.sz.mediasdk.live.greenscreen.SSZGreenScreenController;

public class GreenScreenPanelHolder {
    public SSZGreenScreenController controller;
}
