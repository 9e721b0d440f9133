/* Stand-in for the maker's video engine (README.md, "Stand-ins"): an effect whose model it never loads. */
package com.dalveren.sz.videoengine.graphicprocess;

public class FaceMorphProcess extends GraphicProcess {
    public final String modelPath;

    public FaceMorphProcess(String modelPath) {
        this.modelPath = modelPath;
    }

}
