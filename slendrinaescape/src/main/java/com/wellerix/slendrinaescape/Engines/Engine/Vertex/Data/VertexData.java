/*
 * Turns a vertex file's flat arrays into a Vertex. Each array is copied into a native buffer whose
 * element count is its length divided by the floats or ints per element. A missing array gives an
 * empty buffer rather than a null one. The vertex is then marked changed so its tangents and
 * bounds are redone.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vertex.Data;

import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Point3Buffer;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector2Buffer;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector3Buffer;

import java.io.Serializable;

/**
 * A vertex file: flat arrays, 3 floats a vertex (2 for UVs), 3 indices a triangle. Read as JSON
 * by ClassExporter's builder, or Java-serialized (VertexSerializer).
 */
public class VertexData implements Serializable {
    @Expose public float[] vertices, normals, uvs, joints, weights;
    @Expose public int[] triangles;

    public Vertex toVertex() {
        Vertex vertex = new Vertex();
        vertex.setVertices(vector3s(vertices));
        vertex.setNormals(vector3s(normals));
        vertex.setJoints(vector3s(joints));
        vertex.setWeights(vector3s(weights));
        // Two floats per UV, so 8 floats make 4 UVs.
        Vector2Buffer uvBuffer = new Vector2Buffer(uvs == null ? 0 : uvs.length / 2);
        if (uvs != null) uvBuffer.getBuffer().set(0, uvs);
        vertex.setUVs(uvBuffer);
        // Three indices per triangle, so 12 ints make 4 triangles.
        Point3Buffer triBuffer = new Point3Buffer(triangles == null ? 0 : triangles.length / 3);
        if (triangles != null) triBuffer.getBuffer().set(0, triangles);
        vertex.setTriangles(triBuffer);
        // Sets the pending tangent and bounding-box flags, since all buffers were just replaced.
        vertex.apply();
        return vertex;
    }

    private static Vector3Buffer vector3s(float[] values) {
        // The count uses integer division by 3: 9 floats make 3 vectors, and a null array makes an
        // empty buffer.
        Vector3Buffer buffer = new Vector3Buffer(values == null ? 0 : values.length / 3);
        if (values != null) buffer.getBuffer().set(0, values);
        return buffer;
    }
}
