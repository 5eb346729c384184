package com.wellerix.slendrinaescape.Engines.Engine.Vertex.References;

import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;

import java.lang.ref.WeakReference;

/**
 * Holds a vertex weakly under the file it was stored with.
 */
public class VertexReference {
    private final WeakReference<Vertex> weak;
    private final String file;

    public VertexReference(Vertex vertex, String file) {
        this.weak = new WeakReference<>(vertex);
        this.file = file;
    }

    /** False once the vertex was collected. */
    public boolean weakTest() {
        return weak.get() != null;
    }

    public boolean validate() {
        return weakTest();
    }

    public Vertex get() {
        return weak.get();
    }

    public String getFile() {
        return file;
    }
}
