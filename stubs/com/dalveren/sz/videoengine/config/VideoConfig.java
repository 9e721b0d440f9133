/* Stand-in for the maker's video engine (README.md, "Stand-ins"): the output video's size, rate and length. */
package com.dalveren.sz.videoengine.config;

import com.dalveren.sz.graphics.PluginLoader;

public class VideoConfig {
    public final int width;
    public final int height;
    public final int fps;
    public final long durationMicroTime;
    public final PluginLoader pluginLoader;

    public VideoConfig(int width, int height, int fps, long durationMicroTime, PluginLoader pluginLoader,
            boolean hardwareDecode, boolean hardwareEncode, boolean loop) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.durationMicroTime = durationMicroTime;
        this.pluginLoader = pluginLoader;
    }
}
