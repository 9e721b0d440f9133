/* Stand-in for the maker's video engine (README.md, "Stand-ins"): extra work on a clip's frames. */
package com.dalveren.sz.videoengine.decode.texture;

public interface TextureExtension {
}
