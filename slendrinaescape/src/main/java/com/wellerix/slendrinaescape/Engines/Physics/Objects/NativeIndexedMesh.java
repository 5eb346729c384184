/*
 * Plain data holder for one indexed triangle mesh in native buffers. It holds an index buffer with
 * its stride and triangle count, a vertex buffer with its stride and count, the index type and a
 * matrix, and has no behaviour.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

import com.bulletphysics.collision.shapes.ScalarType;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeIntBuffer;

import com.jme3.math.Matrix4f;

public class NativeIndexedMesh {
    public NativeIntBuffer triangleIndexBase;
    public int triangleIndexStride;
    public int numTriangles;

    public NativeFloatBuffer vertexBase;
    public int numVertices;
    public int vertexStride;
    public ScalarType indexType;

    public Matrix4f matrix4f;
}
