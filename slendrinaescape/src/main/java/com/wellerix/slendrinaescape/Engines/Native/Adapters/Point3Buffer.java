/*
 * Packs integer triples, such as the three vertex indices of a triangle, into one NativeIntBuffer
 * at index·3, index·3+1 and index·3+2.
 */
package com.wellerix.slendrinaescape.Engines.Native.Adapters;

import com.wellerix.slendrinaescape.Engines.Engine.Vector.Point3;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeIntBuffer;

/**
 * Triangles (three vertex indices each) stored in a native int buffer.
 */
public class Point3Buffer {
    private final NativeIntBuffer buffer;

    public Point3Buffer(int count) {
        buffer = new NativeIntBuffer(count * 3);
    }

    public NativeIntBuffer getBuffer() {
        return buffer;
    }

    public int size() {
        // Capacity in ints over three: 12 ints hold 4 triples.
        return buffer.capacity() / 3;
    }

    /**
     * Fills and returns out, so a caller can reuse one Point3.
     */
    public Point3 get(int index, Point3 out) {
        int o = index * 3;
        out.x = buffer.get(o);
        out.y = buffer.get(o + 1);
        out.z = buffer.get(o + 2);
        return out;
    }

    public void set(int index, int x, int y, int z) {
        buffer.set(index * 3, x, y, z);
    }
}
