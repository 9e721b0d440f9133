/*
 * An immutable width-height pair for a camera capture size, with value-based equals and hashCode
 * so that equal sizes match in lists and hash-based collections.
 */
package com.dalveren.sz.sspcamera;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class SSPCameraCaptureSize {
    private final int mWidth;
    private final int mHeight;

    public SSPCameraCaptureSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Uses instanceof, so a subclass instance with the same dimensions also compares equal.
        if (obj instanceof SSPCameraCaptureSize) {
            SSPCameraCaptureSize size = (SSPCameraCaptureSize) obj;
            return mWidth == size.getWidth() && mHeight == size.getHeight();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, 1920x1080 gives 31*1920+1080 = 60600, while 1080x1920 gives 35400, so
        // swapped dimensions usually hash apart.
        return 31 * mWidth + mHeight;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints as [width,height], for example [1920,1080].
        return "[" + this.mWidth + "," + this.mHeight + "]";
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }
}
