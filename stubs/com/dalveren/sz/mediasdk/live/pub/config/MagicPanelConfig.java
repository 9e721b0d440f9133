/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the magic panel to set up: its container, scale and where its effects come from. */
package com.dalveren.sz.mediasdk.live.pub.config;

import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.load.MediaResourceLoadListener;

public class MagicPanelConfig {
    public FrameLayout container;
    public float scale;
    public MediaResourceLoadListener loadListener;
}
