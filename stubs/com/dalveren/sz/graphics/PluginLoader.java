/* Stand-in for the maker's graphics library (README.md, "Stand-ins"): where the renderer's plug-ins come from. */
package com.dalveren.sz.graphics;

public class PluginLoader {
    public static final PluginLoader DEFAULT = new PluginLoader();
}
