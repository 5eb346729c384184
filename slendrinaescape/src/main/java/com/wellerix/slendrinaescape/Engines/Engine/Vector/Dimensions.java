package com.wellerix.slendrinaescape.Engines.Engine.Vector;

/** Extents of a mesh: min and max corners and their centre. */
public class Dimensions {
    private final float[] min;
    private final float[] max;
    public final float[] center;

    public Dimensions(float[] min, float[] max) {
        this.min = min;
        this.max = max;
        center = new float[]{(min[0] + max[0]) / 2, (min[1] + max[1]) / 2, (min[2] + max[2]) / 2};
    }

    public float[] getMin() { return min; }
    public float[] getMax() { return max; }
}
