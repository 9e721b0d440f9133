/* Stand-in for the maker's video engine (README.md, "Stand-ins"): finds the person in a clip's frames; here it finds none. */
package com.dalveren.sz.videoengine.extension;

import com.dalveren.sz.videoengine.decode.texture.TextureExtension;

public class PortraitDetectExtension implements TextureExtension {
    public final boolean preview;

    public PortraitDetectExtension(boolean preview) {
        this.preview = preview;
    }
}
