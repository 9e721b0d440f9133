/* Stand-in for the maker's video engine (README.md, "Stand-ins"): what a preview can move in time. */
package com.dalveren.sz.videoengine.contracts;

public interface Seekable {
    void seekTo(long microTime);
}
