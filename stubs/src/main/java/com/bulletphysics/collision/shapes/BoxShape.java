// Stand-in for the physics library's box shape: bounds only.
package com.bulletphysics.collision.shapes;

import com.bulletphysics.linearmath.Transform;

import javax.vecmath.Matrix3f;
import javax.vecmath.Vector3f;

public class BoxShape extends CollisionShape {
    private final Vector3f halfExtents = new Vector3f();

    public BoxShape(Vector3f halfExtents) {
        this.halfExtents.set(halfExtents);
    }

    @Override
    public void getAabb(Transform t, Vector3f aabbMin, Vector3f aabbMax) {
        Matrix3f abs = new Matrix3f(t.basis);
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                abs.setElement(r, c, Math.abs(abs.getElement(r, c)));
        Vector3f e = new Vector3f(halfExtents);
        abs.transform(e);
        aabbMin.sub(t.origin, e);
        aabbMax.add(t.origin, e);
    }
}
