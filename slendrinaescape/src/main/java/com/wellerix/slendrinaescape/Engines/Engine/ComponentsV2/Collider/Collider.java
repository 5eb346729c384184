package com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Collider;

import com.bulletphysics.collision.shapes.BvhTriangleMeshShape;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.collision.shapes.ScalarType;
import com.bulletphysics.linearmath.Transform;
import com.google.gson.annotations.Expose;
import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.GameObject.GameObject;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Manager.VertexManager;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Native.Base.NativeFloatBuffer;
import com.wellerix.slendrinaescape.Engines.Physics.Objects.NativeIndexedMesh;

/** A shape of an object's body; a Model collider is the triangle mesh of its vertex file. */
public class Collider {
    @Expose
    public Type type = Type.Model;
    /** The vertex file of a Model collider. */
    @Expose
    public String vertex;

    public GameObject gameObject;
    private Vertex collisionVertex;
    private BvhTriangleMeshShape shape;
    private CompoundShape attachedTo;
    private boolean loadTried;

    public Type getShape() {
        return type;
    }

    public Vertex getCollisionVertex() {
        return collisionVertex;
    }

    public NativeFloatBuffer getCollisionVertices() {
        return collisionVertex == null ? null : collisionVertex.getVertices().getBuffer();
    }

    /** Loads the vertex and builds the mesh shape, on the first call only: a missing file is not read again each frame. */
    public void runSchedules(GameObject gameObject) {
        this.gameObject = gameObject;
        if (loadTried || vertex == null) return;
        loadTried = true;
        collisionVertex = VertexManager.importVertex(vertex, false, false, null);
        if (collisionVertex == null) return;
        collisionVertex.addLink(this);

        NativeIndexedMesh mesh = new NativeIndexedMesh();
        mesh.vertexBase = getCollisionVertices();
        mesh.numVertices = collisionVertex.getVertices().size();
        mesh.vertexStride = 3;
        mesh.triangleIndexBase = collisionVertex.getTriangles().getBuffer();
        mesh.numTriangles = collisionVertex.getTrianglesCount();
        mesh.triangleIndexStride = 3;
        mesh.indexType = ScalarType.INTEGER;
        shape = new BvhTriangleMeshShape(mesh);
        shape.setUserPointer(this);
    }

    /** Adds the shape to a body's compound shape it is not yet part of. */
    public void attach(CompoundShape compound) {
        if (shape == null || attachedTo == compound) return;
        compound.addChildShape(new Transform(), shape);
        attachedTo = compound;
    }

    public enum Type {
        Model
    }
}
