/*
 * Stand-in for the maker's video engine (README.md, "Stand-ins"): an image of the timeline, its
 * texture id and the effects that it takes from other pieces.
 */
package com.dalveren.sz.videoengine.decode.texture;

import com.dalveren.sz.videoengine.graphicprocess.ProcessDependency;

import java.util.ArrayList;

public class ImageTextureDecoder {
    public final String path;
    public boolean standalone;
    public int textureId;
    public final ArrayList<ProcessDependency> dependencies = new ArrayList<>();

    public ImageTextureDecoder(String path) {
        this.path = path;
    }
}
