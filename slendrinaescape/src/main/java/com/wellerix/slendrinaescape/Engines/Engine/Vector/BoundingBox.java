package com.wellerix.slendrinaescape.Engines.Engine.Vector;

/** The min and max corners of a box carried through a matrix; the corners may swap per axis. */
public class BoundingBox {
    public final String name;
    public final float[] actualMin;
    public final float[] actualMax;

    public BoundingBox(String name, float[] min, float[] max, float[] matrix) {
        this.name = name;
        actualMin = Calculations.multiplyMV(matrix, min, new float[4]);
        actualMax = Calculations.multiplyMV(matrix, max, new float[4]);
    }
}
