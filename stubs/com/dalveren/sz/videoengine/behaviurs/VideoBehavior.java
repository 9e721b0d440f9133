/* Stand-in for the maker's video engine (README.md, "Stand-ins"): a video clip of the timeline. */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.sz.videoengine.contracts.Seekable;
import com.dalveren.sz.videoengine.decode.texture.TextureExtension;

public class VideoBehavior extends Behavior implements Seekable {
    public String path;
    public long startTime;
    public long endTime;
    public long position;
    public TextureExtension extension;

    @Override
    public void seekTo(long microTime) {
        position = microTime;
    }

    public static class Builder {
        public String path;
        public boolean enableCache;
        public boolean enableSync;
        public TextureExtension extension;
        private long startTime;
        private long endTime;

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public VideoBehavior build() {
            VideoBehavior behavior = new VideoBehavior();
            behavior.path = path;
            behavior.startTime = startTime;
            behavior.endTime = endTime;
            behavior.extension = extension;
            return behavior;
        }
    }
}
