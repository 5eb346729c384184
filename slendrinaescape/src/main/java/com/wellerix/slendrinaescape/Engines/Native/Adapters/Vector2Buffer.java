/*
 * Stores Vector2s as pairs in one NativeFloatBuffer; element i sits at floats 2i and 2i+1, so
 * element 3 is floats 6 and 7.
 */
package com.wellerix.slendrinaescape.Engines.Native.Adapters;

import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;

/**
 * Vector2s stored as x, y floats in a native buffer.
 */
public class Vector2Buffer {
    private final NativeFloatBuffer buffer;

    public Vector2Buffer(int count) {
        buffer = new NativeFloatBuffer(count * 2);
    }

    public NativeFloatBuffer getBuffer() {
        return buffer;
    }

    /**
     * Writes into out and returns it, allocating nothing.
     */
    public Vector2 get(int index, Vector2 out) {
        out.set(buffer.get(index * 2), buffer.get(index * 2 + 1));
        return out;
    }

    public void set(int index, Vector2 v) {
        buffer.set(index * 2, v.x, v.y);
    }
}
