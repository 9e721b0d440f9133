package com.dalveren.sz.mediasdk.base;

/** The size of the video that a template makes. */
public class SSZMediaOutputSpec {
    private int outputWidth;
    private int outputHeight;

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
