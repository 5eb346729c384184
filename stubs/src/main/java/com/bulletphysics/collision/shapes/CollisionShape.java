// Stand-in for the physics library's shape base: world bounds and a user pointer.
package com.bulletphysics.collision.shapes;

import com.bulletphysics.linearmath.Transform;

import javax.vecmath.Vector3f;

public abstract class CollisionShape {
    private Object userPointer;

    public abstract void getAabb(Transform t, Vector3f aabbMin, Vector3f aabbMax);

    /** Inertia of the shape's local bounding box. */
    public void calculateLocalInertia(float mass, Vector3f inertia) {
        Vector3f min = new Vector3f(), max = new Vector3f();
        getAabb(new Transform(), min, max);
        max.sub(min);
        float x2 = max.x * max.x, y2 = max.y * max.y, z2 = max.z * max.z;
        inertia.set(mass / 12f * (y2 + z2), mass / 12f * (x2 + z2), mass / 12f * (x2 + y2));
    }

    public Object getUserPointer() {
        return userPointer;
    }

    public void setUserPointer(Object userPointer) {
        this.userPointer = userPointer;
    }
}
