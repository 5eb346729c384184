// Stand-in for the physics library's compound shape: child shapes at local transforms.
package com.bulletphysics.collision.shapes;

import com.bulletphysics.linearmath.Transform;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3f;

public class CompoundShape extends CollisionShape {
    private final List<CollisionShape> children = new ArrayList<>();
    private final List<Transform> transforms = new ArrayList<>();

    public void addChildShape(Transform localTransform, CollisionShape shape) {
        Transform t = new Transform();
        t.set(localTransform);
        children.add(shape);
        transforms.add(t);
    }

    public int getNumChildShapes() {
        return children.size();
    }

    public CollisionShape getChildShape(int i) {
        return children.get(i);
    }

    /** out = parent * the child's local transform */
    public Transform getChildWorldTransform(int i, Transform parent, Transform out) {
        out.mul(parent, transforms.get(i));
        return out;
    }

    public void clear() {
        children.clear();
        transforms.clear();
    }

    /** Bounds are computed on demand from the children. */
    public void recalculateLocalAabb() {
    }

    /**
     * Joins the children's world-space boxes, unlike JBullet, which pads its cached local box by
     * the shape margin and then rotates that box, so JBullet's bounds can be looser.
     */
    @Override
    public void getAabb(Transform t, Vector3f aabbMin, Vector3f aabbMax) {
        aabbMin.set(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        aabbMax.set(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        Transform ct = new Transform();
        Vector3f min = new Vector3f(), max = new Vector3f();
        for (int i = 0; i < children.size(); i++) {
            children.get(i).getAabb(getChildWorldTransform(i, t, ct), min, max);
            aabbMin.set(Math.min(aabbMin.x, min.x), Math.min(aabbMin.y, min.y), Math.min(aabbMin.z, min.z));
            aabbMax.set(Math.max(aabbMax.x, max.x), Math.max(aabbMax.y, max.y), Math.max(aabbMax.z, max.z));
        }
    }
}
