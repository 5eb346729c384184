package com.wellerix.slendrinaescape.Engines.Engine.Vertex;

import com.wellerix.slendrinaescape.Engines.Engine.Vector.Point3;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Point3Buffer;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector2Buffer;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector3Buffer;
import com.wellerix.slendrinaescape.Engines.Utils.StringFunctions.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A mesh: per-vertex positions, normals, UVs, joint ids and weights (three per vertex), and
 * triangles. Objects that use it link to it; VertexManager drops it once no link is left.
 */
public class Vertex {
    /** Its key in VertexManager; a new vertex gets a unique one until it is added under a path. */
    public String file = StringUtils.randomUUID();
    /** Set by apply; cleared by update, which runs each frame while the vertex is managed. */
    public boolean pendingRegenTBN, pendingRecalculateBoundingBox;

    private Vector3Buffer vertices, normals, joints, weights;
    private Vector2Buffer uvs;
    private Point3Buffer triangles;
    private final List<WeakReference<Object>> links = new ArrayList<>();

    public void setVertices(Vector3Buffer vertices) {
        this.vertices = vertices;
    }

    public void setNormals(Vector3Buffer normals) {
        this.normals = normals;
    }

    public void setJoints(Vector3Buffer joints) {
        this.joints = joints;
    }

    public void setWeights(Vector3Buffer weights) {
        this.weights = weights;
    }

    public void setUVs(Vector2Buffer uvs) {
        this.uvs = uvs;
    }

    public void setTriangles(Point3Buffer triangles) {
        this.triangles = triangles;
    }

    public Vector3Buffer getVertices() {
        return vertices;
    }

    public Point3Buffer getTriangles() {
        return triangles;
    }

    public int getTrianglesCount() {
        return triangles.size();
    }

    public Point3 getTriangleAt(int index) {
        return triangles.get(index, new Point3());
    }

    public Point3 getTriangleAt(int index, Point3 out) {
        return triangles.get(index, out);
    }

    public Vector3 getVerticeAt(int index, Vector3 out) {
        return vertices.get(index, out);
    }

    public Vector3 getNormalAt(int index, Vector3 out) {
        return normals.get(index, out);
    }

    public Vector2 getUVAt(int index) {
        return uvs.get(index, new Vector2());
    }

    public Vector2 getUVAt(int index, Vector2 out) {
        return uvs.get(index, out);
    }

    public Vector3 getJointsAt(int index, Vector3 out) {
        return joints.get(index, out);
    }

    public float getJoints1At(int index) {
        return joints.getBuffer().get(index * 3);
    }

    public float getJoints2At(int index) {
        return joints.getBuffer().get(index * 3 + 1);
    }

    public float getJoints3At(int index) {
        return joints.getBuffer().get(index * 3 + 2);
    }

    public Vector3 getWeightsAt(int index, Vector3 out) {
        return weights.get(index, out);
    }

    /** Marks the buffers as changed: tangents and bounds are due. */
    public void apply() {
        pendingRegenTBN = true;
        pendingRecalculateBoundingBox = true;
    }

    /** Takes the pending work; no renderer runs here to keep tangents or bounds. */
    public void update() {
        pendingRegenTBN = false;
        pendingRecalculateBoundingBox = false;
    }

    /** Links an object that uses this vertex; the link ends when the object is collected. */
    public void addLink(Object user) {
        synchronized (links) {
            links.add(new WeakReference<>(user));
        }
    }

    /** Drops the links whose object was collected. */
    public void validateLinks() {
        synchronized (links) {
            links.removeIf(link -> link.get() == null);
        }
    }

    public boolean hasLink() {
        synchronized (links) {
            return !links.isEmpty();
        }
    }
}
