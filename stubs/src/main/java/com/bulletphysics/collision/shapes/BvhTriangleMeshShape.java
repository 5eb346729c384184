// Stand-in for the modified physics library's triangle mesh shape over the engine's native mesh buffers.
package com.bulletphysics.collision.shapes;

import com.bulletphysics.linearmath.Transform;
import com.wellerix.slendrinaescape.Engines.Physics.Objects.NativeBufferVertexData;
import com.wellerix.slendrinaescape.Engines.Physics.Objects.NativeIndexedMesh;

import javax.vecmath.Vector3f;

/**
 * Unlike JBullet's shape, this one builds no bounding volume hierarchy; triangles and bounds are
 * read straight from the buffers on every call.
 */
public class BvhTriangleMeshShape extends CollisionShape {
    private final NativeBufferVertexData data = new NativeBufferVertexData();

    public BvhTriangleMeshShape(NativeIndexedMesh mesh) {
        data.vertexData = mesh.vertexBase;
        data.vertexStride = mesh.vertexStride;
        data.vertexCount = mesh.numVertices;
        data.vertexType = ScalarType.FLOAT;
        data.indexData = mesh.triangleIndexBase;
        data.indexStride = mesh.triangleIndexStride / 3;
        data.indexCount = mesh.numTriangles * 3;
        data.indexType = mesh.indexType;
    }

    public int getNumTriangles() {
        return data.getIndexCount() / 3;
    }

    /** Corner k (0..2) of triangle i, in the space of t. */
    public Vector3f getTriangleVertex(int i, int k, Transform t, Vector3f out) {
        data.getVertex(data.getIndex(i * 3 + k), out);
        t.transform(out);
        return out;
    }

    @Override
    public void getAabb(Transform t, Vector3f aabbMin, Vector3f aabbMax) {
        aabbMin.set(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        aabbMax.set(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        Vector3f v = new Vector3f();
        for (int i = 0; i < data.getVertexCount(); i++) {
            data.getVertex(i, v);
            t.transform(v);
            aabbMin.set(Math.min(aabbMin.x, v.x), Math.min(aabbMin.y, v.y), Math.min(aabbMin.z, v.z));
            aabbMax.set(Math.max(aabbMax.x, v.x), Math.max(aabbMax.y, v.y), Math.max(aabbMax.z, v.z));
        }
    }
}
