// Stand-in for the physics library's vector helpers: the one the ray callback calls.
package com.bulletphysics.linearmath;

import javax.vecmath.Vector3f;

public class VectorUtil {
    public static void setInterpolate3(Vector3f dest, Vector3f v0, Vector3f v1, float rt) {
        dest.interpolate(v0, v1, rt);
    }
}
