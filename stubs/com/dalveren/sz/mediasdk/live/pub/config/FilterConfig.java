/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the filter part of the compose panel: its scale and where its filters come from. */
package com.dalveren.sz.mediasdk.live.pub.config;

import com.dalveren.sz.mediasdk.load.FilterDataProvider;

public class FilterConfig {
    public float scale;
    public FilterDataProvider callback;
}
