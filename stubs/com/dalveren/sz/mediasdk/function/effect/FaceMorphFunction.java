/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the face morph function; its model is not downloaded. */
package com.dalveren.sz.mediasdk.function.effect;

public class FaceMorphFunction {

    public static class ModelInfo {
        public String getModelPath() {
            return "";
        }
    }

    public ModelInfo getModelInfo() {
        return new ModelInfo();
    }
}
