/*
 * Collects the nearest hit of a Bullet ray test and adds detail to it for callers. For each
 * candidate hit Bullet reports, addSingleResult records the fraction, object and shape, and
 * interpolates the world hit point from the stored ray ends. It also derives the world and local
 * normals. When the shape belongs to a model collider, it finds the hit triangle to compute a
 * texture coordinate. PhysicsUtils builds one per ray and reads these public fields after rayTest
 * returns.
 */
package com.wellerix.slendrinaescape.Engines.Physics.Objects;

import com.FromITsMagic.Layers.Layer;
import com.bulletphysics.collision.broadphase.BroadphaseProxy;
import com.bulletphysics.collision.dispatch.CollisionWorld;
import com.bulletphysics.linearmath.Transform;
import com.bulletphysics.linearmath.VectorUtil;
import com.wellerix.slendrinaescape.Engines.Engine.ComponentsV2.Collider.Collider;
import com.wellerix.slendrinaescape.Engines.Engine.Laser.PerfTest;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Matrix4;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Point3;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;
import com.wellerix.slendrinaescape.Engines.Engine.Vertex.Vertex;
import com.wellerix.slendrinaescape.Engines.Native.Adapters.Vector3Buffer;

import javax.vecmath.Vector3f;

public class ClosestRayResultCallback extends CollisionWorld.RayResultCallback {

    /**
     * Per-thread scratch matrix reused by addSingleResult to move triangle corners into world
     * space, avoiding an allocation per hit while keeping ray tests on different threads apart.
     */
    private static final ThreadLocal<Matrix4> matrix4 = new ThreadLocal<Matrix4>() {
        @Override
        protected Matrix4 initialValue() {
            return new Matrix4();
        }
    };

    public final Vector3f rayFromWorld = new Vector3f(); // used to calculate hitPointWorld from hitFraction
    public final Vector3f rayToWorld = new Vector3f();

    public final Vector3f hitNormalWorld = new Vector3f();
    public final Vector3f hitNormalLocal = new Vector3f();
    public final Vector3f hitPointWorld = new Vector3f();

    /**
     * Interpolated texture coordinate of the hit; reset to zero for each hit, so it stays zero
     * when the hit is not on a model collider triangle or the lookup fails.
     */
    public final Vector2 hitFaceUV = new Vector2();

    /**
     * Corner UVs of the last model triangle hit; unlike hitFaceUV they are not reset, so they keep
     * earlier values when a later hit has no triangle lookup.
     */
    public final Vector2 hitUV0 = new Vector2();
    public final Vector2 hitUV1 = new Vector2();
    public final Vector2 hitUV2 = new Vector2();

    public ClosestRayResultCallback(Layer layer, Vector3f rayFromWorld, Vector3f rayToWorld) {
        this.layer = layer;
        // Copies the values rather than keeping the caller's vectors, so PhysicsUtils can reuse
        // its per-thread vectors for the next ray without altering this callback's ray ends.
        this.rayFromWorld.set(rayFromWorld);
        this.rayToWorld.set(rayToWorld);
    }

    @Override
    public boolean needsCollision(BroadphaseProxy proxy0) {
        // Adds no filtering of its own; the superclass test decides which proxies reach
        // addSingleResult.
        return super.needsCollision(proxy0);
    }

    @Override
    public float addSingleResult(CollisionWorld.LocalRayResult rayResult, boolean normalInWorldSpace) {
        // Bullet must pass only hits no farther than the best so far; a larger fraction throws
        // AssertionError out of the ray test.
        if (!(rayResult.hitFraction <= closestHitFraction)) {
            throw new AssertionError();
        }

        // hitPoint = from + (to - from) * fraction; e.g. from (0,0,0), to (0,0,10) and fraction
        // 0.3 give (0,0,3).
        VectorUtil.setInterpolate3(hitPointWorld, rayFromWorld, rayToWorld, rayResult.hitFraction);

        closestHitFraction = rayResult.hitFraction;
        collisionObject = rayResult.collisionObject;
        collisionShape = rayResult.collisionShape;
        // When Bullet already gives a world normal, hitNormalWorld and hitNormalLocal both receive
        // that same normalized vector.
        if (normalInWorldSpace) {
            hitNormalWorld.set(rayResult.hitNormalLocal);
            hitNormalWorld.normalize();

            hitNormalLocal.set(rayResult.hitNormalLocal);
            hitNormalLocal.normalize();
        } else {
            // need to transform normal into worldspace
            hitNormalWorld.set(rayResult.hitNormalLocal);

            // Only the rotation basis of the object's world transform is applied, since a
            // direction must not be translated; normalizing afterwards removes any scale.
            collisionObject.getWorldTransform(new Transform()).basis.transform(hitNormalWorld);
            hitNormalWorld.normalize();

            hitNormalLocal.set(rayResult.hitNormalLocal);
            hitNormalLocal.normalize();
        }

        hitFaceUV.set(0);
        try {
            if (rayResult.localShapeInfo != null) {
                int ti = rayResult.localShapeInfo.triangleIndex;

                if (rayResult.collisionShape != null) {
                    Object pointer = rayResult.collisionShape.getUserPointer();
                    if (pointer instanceof Collider) {
                        Collider collider = (Collider) pointer;

                        if (collider.getShape() == Collider.Type.Model) {
                            Vertex vertex = collider.getCollisionVertex();

                            if (vertex != null && collider.getCollisionVertices() != null) {
                                if (collider.gameObject != null && collider.gameObject.masterParent != null) {
                                    // Wraps the collider's collision vertex array so corners can
                                    // be read by the indices stored in each triangle.
                                    Vector3Buffer vertices = new Vector3Buffer(collider.getCollisionVertices());

                                    // Skips the UV lookup when Bullet's triangle index is beyond
                                    // the vertex data's triangle count.
                                    if (vertex.getTrianglesCount() > ti) {
                                        Point3 tri = vertex.getTriangleAt(ti);

                                        Vector3 v0 = vertices.get(tri.x);
                                        Vector3 v1 = vertices.get(tri.y);
                                        Vector3 v2 = vertices.get(tri.z);

                                        Vector2 uv0 = vertex.getUVAt(tri.x);
                                        Vector2 uv1 = vertex.getUVAt(tri.y);
                                        Vector2 uv2 = vertex.getUVAt(tri.z);

                                        Matrix4 matrix = matrix4.get();
                                        // Loads the master parent's transform so the model-space
                                        // corners land in the same world space as hitPointWorld;
                                        // the corners are transformed in place.
                                        matrix.setTransform(collider.gameObject.masterParent.transform, true, true, false);
                                        matrix.multQuick(v0, v0);
                                        matrix.multQuick(v1, v1);
                                        matrix.multQuick(v2, v2);

                                        // A copy of hitPointWorld, the world-space corners and
                                        // their UVs are passed to calculateUV together with
                                        // hitFaceUV.
                                        PerfTest.calculateUV(v0, v1, v2, new Vector3(hitPointWorld), uv0, uv1, uv2, hitFaceUV);

                                        hitUV0.set(uv0);
                                        hitUV1.set(uv1);
                                        hitUV2.set(uv2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure in the UV lookup is printed and ignored, so the hit itself is still
            // recorded.
            ex.printStackTrace();
        }

        // Returning the hit fraction lets Bullet's ray test use it as the new limit for later
        // candidates.
        return rayResult.hitFraction;
    }
}
