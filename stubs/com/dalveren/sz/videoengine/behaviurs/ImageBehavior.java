/* Stand-in for the maker's video engine (README.md, "Stand-ins"): a still image of the timeline. */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.sz.videoengine.decode.texture.ImageTextureDecoder;

public class ImageBehavior extends Behavior {
    public final ImageTextureDecoder decoder;

    public ImageBehavior(ImageTextureDecoder decoder) {
        this.decoder = decoder;
    }
}
