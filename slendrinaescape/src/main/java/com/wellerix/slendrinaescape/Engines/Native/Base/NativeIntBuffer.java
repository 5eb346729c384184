package com.wellerix.slendrinaescape.Engines.Native.Base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * An int buffer in direct (off-heap) memory, as GL reads it.
 */
public class NativeIntBuffer {
    private final IntBuffer buffer;

    public NativeIntBuffer(int capacity) {
        buffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    public int capacity() {
        return buffer.capacity();
    }

    public int get(int index) {
        return buffer.get(index);
    }

    /** Writes the values from index on. */
    public void set(int index, int... values) {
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
