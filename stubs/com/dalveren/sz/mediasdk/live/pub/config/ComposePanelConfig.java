/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the compose panel to set up: its parts (bit 1 beauty, bit 2 filter), scale and container. */
package com.dalveren.sz.mediasdk.live.pub.config;

import android.widget.FrameLayout;

public class ComposePanelConfig {
    public BeautyConfig beautyConfig;
    public FilterConfig filterConfig;
    public double scale;
    public int panelFlags;
    public FrameLayout container;
}
