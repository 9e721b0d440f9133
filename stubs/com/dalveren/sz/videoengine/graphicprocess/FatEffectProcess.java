/* Stand-in for the maker's video engine (README.md, "Stand-ins"): an effect whose model it never loads. */
package com.dalveren.sz.videoengine.graphicprocess;

public class FatEffectProcess extends GraphicProcess {
    public final String modelPath;

    public FatEffectProcess(String modelPath) {
        this.modelPath = modelPath;
    }

    public static void releaseModel(boolean force) {
    }
}
