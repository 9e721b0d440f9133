/* Stand-in for the maker's video engine (README.md, "Stand-ins"): an effect whose model it never loads. */
package com.dalveren.sz.videoengine.graphicprocess;

public class FaceSwapProcess extends GraphicProcess {
    public final String sourcePath;
    public final String targetPath;

    public FaceSwapProcess(String sourcePath, String targetPath) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public static void releaseModel(boolean force) {
    }
}
