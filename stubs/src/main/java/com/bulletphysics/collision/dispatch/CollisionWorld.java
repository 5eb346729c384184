// Stand-in for the physics library's collision world: ray tests against triangle meshes, ghost overlaps from world bounding boxes.
package com.bulletphysics.collision.dispatch;

import com.FromITsMagic.Layers.Layer;
import com.FromITsMagic.Layers.LayersController;
import com.bulletphysics.collision.broadphase.BroadphaseProxy;
import com.bulletphysics.collision.broadphase.Dispatcher;
import com.bulletphysics.collision.shapes.BvhTriangleMeshShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.CompoundShape;
import com.bulletphysics.linearmath.Transform;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3f;

public class CollisionWorld {
    protected final List<CollisionObject> collisionObjects = new ArrayList<>();
    private final Dispatcher dispatcher = new Dispatcher();

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void addCollisionObject(CollisionObject o) {
        if (!collisionObjects.contains(o))
            collisionObjects.add(o);
    }

    public void removeCollisionObject(CollisionObject o) {
        collisionObjects.remove(o);
    }

    public int getNumCollisionObjects() {
        return collisionObjects.size();
    }

    /** Each ghost object keeps the objects whose world bounding boxes meet its own. */
    public void performDiscreteCollisionDetection() {
        // Unlike JBullet's, this step makes no broadphase pairs or contact manifolds; only the
        // ghosts' overlap lists change.
        Vector3f min = new Vector3f(), max = new Vector3f(), oMin = new Vector3f(), oMax = new Vector3f();
        for (CollisionObject o : collisionObjects) {
            if (!(o instanceof GhostObject)) continue;
            GhostObject ghost = (GhostObject) o;
            ghost.overlappingObjects.clear();
            ghost.getWorldAabb(min, max);
            for (CollisionObject other : collisionObjects) {
                if (other == ghost) continue;
                other.getWorldAabb(oMin, oMax);
                if (min.x <= oMax.x && max.x >= oMin.x && min.y <= oMax.y && max.y >= oMin.y
                        && min.z <= oMax.z && max.z >= oMin.z)
                    ghost.overlappingObjects.add(other);
            }
        }
    }

    /** Reports to the callback every triangle hit nearer than its closest fraction so far. */
    public void rayTest(Vector3f from, Vector3f to, RayResultCallback cb) {
        Vector3f dir = new Vector3f(), a = new Vector3f(), b = new Vector3f(), c = new Vector3f();
        Vector3f e1 = new Vector3f(), e2 = new Vector3f(), p = new Vector3f(), q = new Vector3f(), s = new Vector3f();
        Transform t = new Transform();
        dir.sub(to, from);
        for (CollisionObject o : collisionObjects) {
            // Unlike JBullet, which ray-tests every object's shape, this skips objects whose shape
            // is not a CompoundShape, and below, compound children that are not
            // BvhTriangleMeshShape.
            if (!(o.getCollisionShape() instanceof CompoundShape) || !cb.needsCollision(o.getBroadphaseHandle()))
                continue;
            CompoundShape compound = (CompoundShape) o.getCollisionShape();
            for (int ci = 0; ci < compound.getNumChildShapes(); ci++) {
                if (!(compound.getChildShape(ci) instanceof BvhTriangleMeshShape)) continue;
                BvhTriangleMeshShape mesh = (BvhTriangleMeshShape) compound.getChildShape(ci);
                compound.getChildWorldTransform(ci, o.worldTransform, t);
                for (int i = 0; i < mesh.getNumTriangles(); i++) {
                    mesh.getTriangleVertex(i, 0, t, a);
                    mesh.getTriangleVertex(i, 1, t, b);
                    mesh.getTriangleVertex(i, 2, t, c);
                    e1.sub(b, a);
                    e2.sub(c, a);
                    p.cross(dir, e2);
                    float det = e1.dot(p);
                    if (Math.abs(det) < 1e-9f) continue;
                    s.sub(from, a);
                    float u = s.dot(p) / det;
                    q.cross(s, e1);
                    float v = dir.dot(q) / det;
                    float f = e2.dot(q) / det;
                    if (u < 0 || v < 0 || u + v > 1 || f < 0 || f >= cb.closestHitFraction) continue;
                    LocalRayResult r = new LocalRayResult();
                    r.collisionObject = o;
                    r.collisionShape = mesh;
                    r.localShapeInfo = new LocalShapeInfo();
                    r.localShapeInfo.triangleIndex = i;
                    r.hitNormalLocal.cross(e1, e2);
                    // The normal faces the ray's origin.
                    if (r.hitNormalLocal.dot(dir) > 0) r.hitNormalLocal.negate();
                    r.hitFraction = f;
                    cb.addSingleResult(r, true);
                }
            }
        }
    }

    public static class LocalShapeInfo {
        public int triangleIndex;
    }

    public static class LocalRayResult {
        public CollisionObject collisionObject;
        public CollisionShape collisionShape;
        public LocalShapeInfo localShapeInfo;
        public final Vector3f hitNormalLocal = new Vector3f();
        public float hitFraction;
    }

    public static abstract class RayResultCallback {
        public float closestHitFraction = 1f;
        public CollisionObject collisionObject;
        public CollisionShape collisionShape;
        public Layer layer;
        private LayersController layersController;

        public void set(Layer layer, LayersController layersController, CollisionWorld world) {
            this.layer = layer;
            this.layersController = layersController;
        }

        public boolean hasHit() {
            return collisionObject != null;
        }

        /**
         * JBullet decides this by collision filter group and mask; here only layers count, and
         * every object passes while set has not been called, since the controller is then null.
         */
        public boolean needsCollision(BroadphaseProxy proxy0) {
            return layersController == null
                    || layersController.collides(layer, ((CollisionObject) proxy0.clientObject).getCollisionLayer());
        }

        public abstract float addSingleResult(LocalRayResult rayResult, boolean normalInWorldSpace);
    }
}
