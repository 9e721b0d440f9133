package com.dalveren.sz.sspcamera;

import com.dalveren.sz.sspeditor.SSPEditorTimeRange;

/** Stand-in for the camera engine's background music settings, made by its builder. */
public class SSPCameraBGMConfig {
    public String path;
    public int type;
    public boolean repeat;
    public boolean needAlign;
    public int sampleRate;
    public SSPEditorTimeRange clipRange;

    public static class SSPCameraBGMConfigBuilder {
        private final SSPCameraBGMConfig config = new SSPCameraBGMConfig();

        public static SSPCameraBGMConfigBuilder newBuilder() {
            return new SSPCameraBGMConfigBuilder();
        }

        public SSPCameraBGMConfigBuilder withPath(String path) {
            config.path = path;
            return this;
        }

        public SSPCameraBGMConfigBuilder withType(int type) {
            config.type = type;
            return this;
        }

        public SSPCameraBGMConfigBuilder withRepeat(boolean repeat) {
            config.repeat = repeat;
            return this;
        }

        public SSPCameraBGMConfigBuilder withNeedAlign(boolean needAlign) {
            config.needAlign = needAlign;
            return this;
        }

        public SSPCameraBGMConfigBuilder withSampleRate(int sampleRate) {
            config.sampleRate = sampleRate;
            return this;
        }

        public SSPCameraBGMConfigBuilder withClipRange(SSPEditorTimeRange clipRange) {
            config.clipRange = clipRange;
            return this;
        }

        public SSPCameraBGMConfig build() {
            return config;
        }
    }
}
