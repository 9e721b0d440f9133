package com.dalveren.sz.mediacamera.contracts;

/** A width and height in pixels. */
public class SSZMediaSize {
    public int width;
    public int height;

    public SSZMediaSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
