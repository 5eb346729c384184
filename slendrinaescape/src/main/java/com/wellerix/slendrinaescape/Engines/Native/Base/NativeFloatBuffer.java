package com.wellerix.slendrinaescape.Engines.Native.Base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A float buffer in direct (off-heap) memory, as GL reads it.
 */
public class NativeFloatBuffer {
    private final FloatBuffer buffer;

    public NativeFloatBuffer(int capacity) {
        buffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public int capacity() {
        return buffer.capacity();
    }

    public float get(int index) {
        return buffer.get(index);
    }

    /** Writes the values from index on. */
    public void set(int index, float... values) {
        for (int i = 0; i < values.length; i++) {
            buffer.put(index + i, values[i]);
        }
    }

    // Direct buffers are freed by the collector and hold no GL handle: nothing to release per frame or on context loss.
    public static void update() {
    }

    public static void lostContext() {
    }

    public static void surfaceDestroyed() {
    }
}
