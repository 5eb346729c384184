/*
 * Interpolates a texture coordinate inside a triangle from the point's barycentric weights.
 */
package com.wellerix.slendrinaescape.Engines.Engine.Laser;

import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector2;
import com.wellerix.slendrinaescape.Engines.Engine.Vector.Vector3;

import javax.vecmath.Vector3f;

public class PerfTest {
    /** out = the UV at p, interpolated from the triangle's corner UVs by p's barycentric weights. */
    public static void calculateUV(Vector3 v0, Vector3 v1, Vector3 v2, Vector3 p,
                                   Vector2 uv0, Vector2 uv1, Vector2 uv2, Vector2 out) {
        Vector3f a = v0.toVector3f(), e0 = v1.toVector3f(), e1 = v2.toVector3f(), ep = p.toVector3f();
        e0.sub(a);
        e1.sub(a);
        ep.sub(a);
        // Dot products of the edge vectors from v0 and of the point's offset from v0; these give a
        // 2x2 system for the weights of v1 and v2.
        float d00 = e0.dot(e0), d01 = e0.dot(e1), d11 = e1.dot(e1), d20 = ep.dot(e0), d21 = ep.dot(e1);
        // Zero when the corners are collinear, and the divisions below then give infinite or NaN
        // weights.
        float denom = d00 * d11 - d01 * d01;
        float b1 = (d11 * d20 - d01 * d21) / denom;
        float b2 = (d00 * d21 - d01 * d20) / denom;
        // Example: corners (0,0,0), (1,0,0), (0,1,0) and p (0.25,0.5,0) give denom 1, b1 0.25, b2
        // 0.5 and b0 0.25.
        float b0 = 1 - b1 - b2;
        out.set(uv0.x * b0 + uv1.x * b1 + uv2.x * b2, uv0.y * b0 + uv1.y * b1 + uv2.y * b2);
    }
}
