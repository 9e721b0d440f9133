/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the beauty part of the compose panel: its scale. */
package com.dalveren.sz.mediasdk.live.pub.config;

public class BeautyConfig {
    public double scale;
}
