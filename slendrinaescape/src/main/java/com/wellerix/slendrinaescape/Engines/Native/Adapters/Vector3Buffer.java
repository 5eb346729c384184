/*
 * Stores Vector3s as x, y, z triples in a NativeFloatBuffer, either a new one or one passed in;
 * element i starts at float 3i.
 */
package com.wellerix.slendrinaescape.Engines.Native.Adapters;

import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;

/**
 * Vector3s stored as x, y, z floats in a native buffer.
 */
public class Vector3Buffer {
    private final NativeFloatBuffer buffer;

    public Vector3Buffer(int count) {
        this(new NativeFloatBuffer(count * 3));
    }

    /**
     * Wraps the given buffer without copying, so writes here show in it.
     */
    public Vector3Buffer(NativeFloatBuffer buffer) {
        this.buffer = buffer;
    }

    public NativeFloatBuffer getBuffer() {
        return buffer;
    }

    public int size() {
        // Rounds down: a wrapped buffer of 10 floats holds 3 vectors.
        return buffer.capacity() / 3;
    }

    public Vector3 get(int index) {
        return get(index, new Vector3());
    }

    public Vector3 get(int index, Vector3 out) {
        int o = index * 3;
        out.set(buffer.get(o), buffer.get(o + 1), buffer.get(o + 2));
        return out;
    }

    public void set(int index, Vector3 v) {
        buffer.set(index * 3, v.x, v.y, v.z);
    }
}
