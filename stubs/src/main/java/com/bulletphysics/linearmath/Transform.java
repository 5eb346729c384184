// Stand-in for the physics library's transform: an origin and a rotation basis.
package com.bulletphysics.linearmath;

import javax.vecmath.Matrix3f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

public class Transform {
    public final Matrix3f basis = new Matrix3f();
    public final Vector3f origin = new Vector3f();

    public Transform() {
        // Starts as identity here, unlike JBullet, whose empty constructor leaves an all-zero
        // basis.
        setIdentity();
    }

    public void set(Transform t) {
        basis.set(t.basis);
        origin.set(t.origin);
    }

    public void setIdentity() {
        basis.setIdentity();
        origin.set(0, 0, 0);
    }

    /** this = a * b */
    public void mul(Transform a, Transform b) {
        Vector3f o = new Vector3f(b.origin);
        a.basis.transform(o);
        o.add(a.origin);
        basis.mul(a.basis, b.basis);
        origin.set(o);
    }

    public void transform(Vector3f v) {
        basis.transform(v);
        v.add(origin);
    }

    public void setRotation(Quat4f q) {
        basis.set(q);
    }

    public Quat4f getRotation(Quat4f out) {
        out.set(basis);
        return out;
    }
}
