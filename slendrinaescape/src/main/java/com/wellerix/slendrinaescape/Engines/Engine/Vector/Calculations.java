package com.wellerix.slendrinaescape.Engines.Engine.Vector;

/** Matrix helpers on column-major 4x4 float arrays (OpenGL order). */
public class Calculations {

    /** out = m × v, for a 4-component v; out may be v. */
    public static float[] multiplyMV(float[] m, float[] v, float[] out) {
        float x = v[0], y = v[1], z = v[2], w = v[3];
        for (int r = 0; r < 4; r++)
            out[r] = m[r] * x + m[4 + r] * y + m[8 + r] * z + m[12 + r] * w;
        return out;
    }
}
