package com.ixtefen.imageeditor.filter.gpuimage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Buffers for OpenGL's vertex data. */
public final class BufferUtils {

    private BufferUtils() {
    }

    /** The bytes as floats, in the device's byte order as OpenGL reads them. */
    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
