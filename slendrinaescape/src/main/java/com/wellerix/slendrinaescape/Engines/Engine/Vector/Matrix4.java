/*
 * Holds a column-major 4x4 matrix that starts as the identity. The values array is final, but
 * setTransform rewrites its contents in place from a Transform's rotation, scale and position.
 * multQuick then applies the matrix to a point with w = 1, so the translation counts.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Vector;

import com.wellerix.slendrinaescape.Engines.Engine.ObjectOriented.Transform.Transform;
import com.wellerix.slendrinaescape.Engines.Engine.Quaternion.Quaternion;

/** A column-major 4x4 matrix (OpenGL order). */
public class Matrix4 {
    public final float[] values = getIdentityMatrix();

    public static float[] getIdentityMatrix() {
        return new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    /** Sets this to translation × rotation × scale of the transform, each part only when asked. */
    public void setTransform(Transform t, boolean position, boolean rotation, boolean scale) {
        float[] m = values;
        // When rotation is off, a new Quaternion is the identity (w = 1), so the result has no
        // rotation.
        Quaternion q = rotation ? t.rotation : new Quaternion();
        float x = q.x, y = q.y, z = q.z, w = q.w;
        float sx = scale ? t.scale.x : 1, sy = scale ? t.scale.y : 1, sz = scale ? t.scale.z : 1;
        // Each column is one rotation-matrix column multiplied by a single scale factor, so scale
        // is applied before rotation. With the identity quaternion and scale (2,3,4), the diagonal
        // becomes 2, 3, 4.
        m[0] = (1 - 2 * (y * y + z * z)) * sx; m[1] = 2 * (x * y + z * w) * sx; m[2] = 2 * (x * z - y * w) * sx; m[3] = 0;
        m[4] = 2 * (x * y - z * w) * sy; m[5] = (1 - 2 * (x * x + z * z)) * sy; m[6] = 2 * (y * z + x * w) * sy; m[7] = 0;
        m[8] = 2 * (x * z + y * w) * sz; m[9] = 2 * (y * z - x * w) * sz; m[10] = (1 - 2 * (x * x + y * y)) * sz; m[11] = 0;
        Vector3 p = position ? t.position : new Vector3();
        // The translation goes in the last column at indices 12 to 14, and m[15] = 1 keeps the
        // matrix affine.
        m[12] = p.x; m[13] = p.y; m[14] = p.z; m[15] = 1;
    }

    /** out = this × (in, 1); out may be in. */
    public Vector3 multQuick(Vector3 in, Vector3 out) {
        float[] r = {in.x, in.y, in.z, 1};
        // multiplyMV reads all of r before writing to it, so r can be both input and output.
        Calculations.multiplyMV(values, r, r);
        out.set(r[0], r[1], r[2]);
        return out;
    }
}
